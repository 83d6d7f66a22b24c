/* Stand-in for the PLM host's client API: the EPMTask class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.exceptions.NotLoadedException;

public class EPMTask extends WorkspaceObject {
	public EPMTask get_root_task() throws NotLoadedException {
		return (EPMTask)getPropertyObject("root_task").getModelObjectValue();
	}

	public EPMJob get_parent_process() throws NotLoadedException {
		return (EPMJob)getPropertyObject("parent_process").getModelObjectValue();
	}

	public ModelObject[] get_attachments() throws NotLoadedException {
		return getPropertyObject("attachments").getModelObjectArrayValue();
	}
}
