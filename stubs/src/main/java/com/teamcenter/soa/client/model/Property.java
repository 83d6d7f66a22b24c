/*
 * Stand-in for the PLM host's client API: one stored value. A reference holds the referenced
 * object's uid, an array the uids separated by commas.
 */
package com.teamcenter.soa.client.model;

import com.teamcenter.soa.client.Connection;

import java.util.ArrayList;
import java.util.List;

public class Property {
	private final String m_szValue;
	private final Connection m_connection;

	Property(String szValue, Connection connection) {
		m_szValue = szValue;
		m_connection = connection;
	}

	public String getStringValue() {
		return m_szValue;
	}

	public ModelObject getModelObjectValue() {
		return m_connection.getObject(m_szValue);
	}

	public ModelObject[] getModelObjectArrayValue() {
		List<ModelObject> objs = new ArrayList<ModelObject>();
		for(String szUid : m_szValue.split(",")) {
			if(szUid.trim().length() > 0)
				objs.add(m_connection.getObject(szUid));
		}
		return objs.toArray(new ModelObject[0]);
	}
}
