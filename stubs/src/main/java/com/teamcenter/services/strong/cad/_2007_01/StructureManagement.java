/* Stand-in for the PLM host's client API: the data of the revision rule service. */
package com.teamcenter.services.strong.cad._2007_01;

import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.RevisionRule;

public class StructureManagement {
	public static class GetRevisionRulesResponse {
		public ServiceData serviceData;
		public RevisionRuleInfo[] output;
	}

	public static class RevisionRuleInfo {
		public RevisionRule revRule;
	}
}
