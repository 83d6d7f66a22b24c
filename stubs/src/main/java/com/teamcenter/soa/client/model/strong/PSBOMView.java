/* Stand-in for the PLM host's client API: the PSBOMView class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.exceptions.NotLoadedException;

public class PSBOMView extends WorkspaceObject {
	public PSViewType get_view_type() throws NotLoadedException {
		return (PSViewType)getPropertyObject("view_type").getModelObjectValue();
	}
}
