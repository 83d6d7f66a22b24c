/* Stand-in for the PLM host's client API: the ItemRevision class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.exceptions.NotLoadedException;

import java.util.Arrays;

public class ItemRevision extends WorkspaceObject {
	public String get_item_id() throws NotLoadedException {
		return getPropertyObject("item_id").getStringValue();
	}

	public String get_item_revision_id() throws NotLoadedException {
		return getPropertyObject("item_revision_id").getStringValue();
	}

	public PSBOMViewRevision[] get_structure_revisions() throws NotLoadedException {
		ModelObject[] bvrs = getPropertyObject("structure_revisions").getModelObjectArrayValue();
		return Arrays.copyOf(bvrs, bvrs.length, PSBOMViewRevision[].class);
	}
}
