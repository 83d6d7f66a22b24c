/* Stand-in for the PLM host's client API: the RevisionRule class of the strong model, over stored properties. */
package com.teamcenter.soa.client.model.strong;

public class RevisionRule extends WorkspaceObject {
}
