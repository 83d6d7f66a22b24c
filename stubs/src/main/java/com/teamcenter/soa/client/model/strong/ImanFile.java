/*
 * Stand-in for the PLM host's client API: a file of the stand-in server. Its stored property "file"
 * holds the path of the real file, absolute or relative to the data file.
 */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;

public class ImanFile extends ModelObject {
}
