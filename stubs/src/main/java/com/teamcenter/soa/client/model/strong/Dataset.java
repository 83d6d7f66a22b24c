/*
 * Stand-in for the PLM host's client API: the Dataset class of the strong model. Its named
 * references are stored as properties "ref.<named reference>" listing ImanFile uids.
 */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.exceptions.NotLoadedException;

public class Dataset extends WorkspaceObject {
	public String get_object_string() throws NotLoadedException {
		return getPropertyObject("object_string").getStringValue();
	}
}
