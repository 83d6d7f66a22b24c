/* Stand-in for the PLM host's client API: the session options of the PLMXML export. */
package com.teamcenter.services.strong.globalmultisite._2007_12;

public class ImportExport {
	public static class NamesAndValues {
		public String name;
		public String value;
	}
}
