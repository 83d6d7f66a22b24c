/* Stand-in for the PLM host's client API: the answer of the PLMXML export. */
package com.teamcenter.services.strong.globalmultisite._2010_04;

import com.teamcenter.soa.client.model.ServiceData;

public class ImportExport {
	public static class ExportObjectsToPLMXMLResponse {
		public ServiceData serviceData;
		public FileTicket xmlFileTicket;
		public FileTicket[] namedRefFileTickets;
	}

	public static class FileTicket {
		public String ticket;
		public String fileName;
	}
}
