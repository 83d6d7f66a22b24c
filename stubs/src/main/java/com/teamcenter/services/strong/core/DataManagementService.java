/* Stand-in for the PLM host's client API: the data management service of the stand-in server. */
package com.teamcenter.services.strong.core;

import com.teamcenter.services.strong.core._2007_06.DataManagement;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers relation expansion from the in-memory Connection rather than from a server, and reports
 * a null or unknown primary only as a partial-error count, with no error object.
 */
public class DataManagementService {
	private final Connection m_connection;

	private DataManagementService(Connection connection) {
		m_connection = connection;
	}

	public static DataManagementService getService(Connection connection) {
		return new DataManagementService(connection);
	}

	/**
	 * For each primary, the secondary objects of each filter's relation. A primary that the server
	 * does not hold is a partial error.
	 */
	public DataManagement.ExpandGRMRelationsResponse expandGRMRelationsForPrimary(ModelObject[] primaries,
			DataManagement.ExpandGRMRelationsPref pref) {
		List<DataManagement.ExpandGRMRelationsOutput> outputs = new ArrayList<DataManagement.ExpandGRMRelationsOutput>();
		int iErrors = 0;
		for(ModelObject primary : primaries) {
			if(primary == null || m_connection.getObject(primary.getUid()) == null) {
				iErrors++;
				continue;
			}
			DataManagement.ExpandGRMRelationsOutput output = new DataManagement.ExpandGRMRelationsOutput();
			output.otherSideObjData = new DataManagement.ExpandGRMRelationsData[pref.info.length];
			for(int inx = 0; inx < pref.info.length; inx++) {
				output.otherSideObjData[inx] = new DataManagement.ExpandGRMRelationsData();
				output.otherSideObjData[inx].otherSideObjects = m_connection.getRelated(primary, pref.info[inx].relationName)
						.toArray(new ModelObject[0]);
			}
			outputs.add(output);
		}
		DataManagement.ExpandGRMRelationsResponse response = new DataManagement.ExpandGRMRelationsResponse();
		response.output = outputs.toArray(new DataManagement.ExpandGRMRelationsOutput[0]);
		response.serviceData = new ServiceData(iErrors);
		return response;
	}
}
