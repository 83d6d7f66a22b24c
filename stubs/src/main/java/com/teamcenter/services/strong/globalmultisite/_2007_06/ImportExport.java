/* Stand-in for the PLM host's client API: the data of the transfer mode service. */
package com.teamcenter.services.strong.globalmultisite._2007_06;

import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.TransferMode;

public class ImportExport {
	public static class GetPLMXMLRuleInputData {
		public String schemaFormat;
		public String scope;
	}

	public static class GetTransferModesResponse {
		public ServiceData serviceData;
		public TransferMode[] transferModeObjects;
	}
}
