/* Stand-in for the PLM host's client API: the EPMJob class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.exceptions.NotLoadedException;

public class EPMJob extends WorkspaceObject {
	public EPMTask get_root_task() throws NotLoadedException {
		return (EPMTask)getPropertyObject("root_task").getModelObjectValue();
	}
}
