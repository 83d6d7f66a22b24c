/* Stand-in for the PLM host's client API: the dispatcher's helper for the stand-in server. */
package com.teamcenter.ets.soa;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;

import java.io.File;

public class SoaHelper {
	private static Connection m_connection = null;

	/**
	 * The host's log-in: the stand-in server is read from this data file.
	 */
	public static void connect(File dataFile) throws Exception {
		m_connection = new Connection(dataFile);
	}

	public static Connection getSoaConnection() {
		return m_connection;
	}

	/**
	 * The stand-in server keeps every property in memory, so the object comes back as it is.
	 */
	public static ModelObject getProperties(ModelObject obj, String[] propertyNames) {
		return obj;
	}

	public static ModelObject getModelObject(String szUid) {
		return m_connection.getObject(szUid);
	}

	/**
	 * The site preference's values, or null when it is not set.
	 */
	public static String[] getPreference(String szName) {
		return m_connection.getPreference(szName);
	}

	public static void createRelation(ModelObject primary, String szRelation, ModelObject secondary) {
		m_connection.addRelation(primary, szRelation, secondary);
	}
}
