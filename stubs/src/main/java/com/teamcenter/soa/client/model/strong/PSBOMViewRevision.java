/* Stand-in for the PLM host's client API: the PSBOMViewRevision class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.exceptions.NotLoadedException;

public class PSBOMViewRevision extends WorkspaceObject {
	public PSBOMView get_bom_view() throws NotLoadedException {
		return (PSBOMView)getPropertyObject("bom_view").getModelObjectValue();
	}

	public ModelObject[] get_bvr_occurrences() throws NotLoadedException {
		return getPropertyObject("bvr_occurrences").getModelObjectArrayValue();
	}
}
