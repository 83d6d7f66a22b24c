/* Stand-in for the PLM host's client API: the ReleaseStatus class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.exceptions.NotLoadedException;

public class ReleaseStatus extends ModelObject {
	public String get_name() throws NotLoadedException {
		return getPropertyObject("name").getStringValue();
	}
}
