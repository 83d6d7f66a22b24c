/* Stand-in for the PLM host's client API: the WorkspaceObject class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.exceptions.NotLoadedException;

public class WorkspaceObject extends ModelObject {
	public String get_object_name() throws NotLoadedException {
		return getPropertyObject("object_name").getStringValue();
	}

	public String get_object_type() throws NotLoadedException {
		return getPropertyObject("object_type").getStringValue();
	}
}
