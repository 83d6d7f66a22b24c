/* Stand-in for the PLM host's client API: an object of the stand-in server, with its stored properties. */
package com.teamcenter.soa.client.model;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.exceptions.NotLoadedException;

import java.util.HashMap;
import java.util.Map;

public class ModelObject {
	private String m_szUid = null;
	private Connection m_connection = null;
	private final Map<String, String> m_properties = new HashMap<String, String>();

	/**
	 * Makes an object of the named class of the strong model, or a plain ModelObject for
	 * "ModelObject" or no name.
	 */
	public static ModelObject create(String szClass, String szUid, Connection connection) throws ReflectiveOperationException {
		ModelObject obj = (szClass == null || szClass.equals("ModelObject")) ? new ModelObject()
				: (ModelObject)Class.forName("com.teamcenter.soa.client.model.strong." + szClass).getDeclaredConstructor().newInstance();
		obj.m_szUid = szUid;
		obj.m_connection = connection;
		return obj;
	}

	public String getUid() {
		return m_szUid;
	}

	public Property getPropertyObject(String szName) throws NotLoadedException {
		if(!m_properties.containsKey(szName))
			throw new NotLoadedException(m_szUid + " has no property " + szName);
		return new Property(m_properties.get(szName), m_connection);
	}

	/**
	 * The stored values by property name, as the stand-in server reads and writes them.
	 */
	public Map<String, String> getStoredProperties() {
		return m_properties;
	}
}
