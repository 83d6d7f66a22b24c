/* Stand-in for the PLM host's client API: the TransferMode class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.exceptions.NotLoadedException;

public class TransferMode extends WorkspaceObject {
	public ModelObject[] get_config_objs() throws NotLoadedException {
		return getPropertyObject("config_objs").getModelObjectArrayValue();
	}
}
