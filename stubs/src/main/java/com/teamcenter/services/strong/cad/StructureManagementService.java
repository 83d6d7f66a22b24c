/* Stand-in for the PLM host's client API: the structure service of the stand-in server. */
package com.teamcenter.services.strong.cad;

import com.teamcenter.services.strong.cad._2007_01.StructureManagement;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.RevisionRule;

import java.util.List;

public class StructureManagementService {
	private final Connection m_connection;

	private StructureManagementService(Connection connection) {
		m_connection = connection;
	}

	public static StructureManagementService getService(Connection connection) {
		return new StructureManagementService(connection);
	}

	/**
	 * Every revision rule that the server holds.
	 */
	public StructureManagement.GetRevisionRulesResponse getRevisionRules() {
		List<RevisionRule> rules = m_connection.getObjects(RevisionRule.class);
		StructureManagement.GetRevisionRulesResponse response = new StructureManagement.GetRevisionRulesResponse();
		response.output = new StructureManagement.RevisionRuleInfo[rules.size()];
		for(int inx = 0; inx < rules.size(); inx++) {
			response.output[inx] = new StructureManagement.RevisionRuleInfo();
			response.output[inx].revRule = rules.get(inx);
		}
		// This stub always reports zero partial errors, whereas the real service passes on any
		// partial errors the server reports.
		response.serviceData = new ServiceData(0);
		return response;
	}
}
