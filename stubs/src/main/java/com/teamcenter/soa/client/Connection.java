/*
 * Stand-in for the PLM host's client API: the connection, and behind it the one in-memory server
 * that every stand-in service answers from. Its data is read from one properties file (README):
 *   object.<uid>.class=<class of the strong model, or ModelObject>
 *   object.<uid>.<property>=<value, or uid(s) of referenced objects separated by commas>
 *   relation.<any key>=<primary uid>;<relation>;<secondary uid>
 *   preference.<name>=<value>|<value>...
 */
package com.teamcenter.soa.client;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.ImanFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

public class Connection {
	private final File m_baseDir;
	private final Map<String, ModelObject> m_objects = new LinkedHashMap<String, ModelObject>();
	private final List<String[]> m_relations = new ArrayList<String[]>();
	private final Map<String, String[]> m_preferences = new HashMap<String, String[]>();
	private final Map<String, File> m_tickets = new HashMap<String, File>();
	private File m_transientDir = null;
	private int m_iCreated = 0;

	public Connection(File dataFile) throws IOException, ReflectiveOperationException {
		m_baseDir = dataFile.getAbsoluteFile().getParentFile();
		Properties data = new Properties();
		try(InputStream in = new FileInputStream(dataFile)) {
			data.load(in);
		}
		for(String szKey : new TreeSet<String>(data.stringPropertyNames())) {
			String szValue = data.getProperty(szKey).trim();
			String[] keyParts = szKey.split("\\.", 3);
			if(keyParts[0].equals("object") && keyParts.length == 3) {
				ModelObject obj = m_objects.get(keyParts[1]);
				if(obj == null) {
					obj = ModelObject.create(data.getProperty("object." + keyParts[1] + ".class"), keyParts[1], this);
					m_objects.put(keyParts[1], obj);
				}
				if(!keyParts[2].equals("class"))
					obj.getStoredProperties().put(keyParts[2], szValue);
			} else if(keyParts[0].equals("relation")) {
				m_relations.add(szValue.split("\\s*;\\s*"));
			} else if(keyParts[0].equals("preference")) {
				m_preferences.put(szKey.substring("preference.".length()), szValue.split("\\s*\\|\\s*"));
			}
		}
	}

	/**
	 * Null for a null or unknown uid.
	 */
	public ModelObject getObject(String szUid) {
		return (szUid == null) ? null : m_objects.get(szUid.trim());
	}

	public <T extends ModelObject> List<T> getObjects(Class<T> objClass) {
		List<T> objs = new ArrayList<T>();
		for(ModelObject obj : m_objects.values()) {
			if(objClass.isInstance(obj))
				objs.add(objClass.cast(obj));
		}
		return objs;
	}

	/**
	 * Creates an object of the named class under a new uid.
	 */
	public ModelObject createObject(String szClass) throws ReflectiveOperationException {
		String szUid = "created" + (++m_iCreated);
		ModelObject obj = ModelObject.create(szClass, szUid, this);
		m_objects.put(szUid, obj);
		return obj;
	}

	public String[] getPreference(String szName) {
		return m_preferences.get(szName);
	}

	/**
	 * Each relation as primary uid, relation name and secondary uid.
	 */
	public List<String[]> getRelations() {
		return m_relations;
	}

	public void addRelation(ModelObject primary, String szRelation, ModelObject secondary) {
		m_relations.add(new String[] { primary.getUid(), szRelation, secondary.getUid() });
	}

	/**
	 * The secondary objects that the relation links to the primary, in the order the relations were
	 * stored.
	 */
	public List<ModelObject> getRelated(ModelObject primary, String szRelation) {
		List<ModelObject> objs = new ArrayList<ModelObject>();
		for(String[] relation : m_relations) {
			if(relation[0].equals(primary.getUid()) && relation[1].equals(szRelation) && getObject(relation[2]) != null)
				objs.add(getObject(relation[2]));
		}
		return objs;
	}

	/**
	 * The real file that the ImanFile stands for.
	 */
	public File getFile(ImanFile file) {
		File realFile = new File(file.getStoredProperties().get("file"));
		return realFile.isAbsolute() ? realFile : new File(m_baseDir, realFile.getPath());
	}

	/**
	 * Hands out a file of the transient volume by ticket.
	 */
	public String addTicket(File file) {
		String szTicket = "ticket" + (m_tickets.size() + 1);
		m_tickets.put(szTicket, file);
		return szTicket;
	}

	public File getTicketFile(String szTicket) {
		return m_tickets.get(szTicket);
	}

	public File getTransientDir() throws IOException {
		if(m_transientDir == null)
			m_transientDir = Files.createTempDirectory("tcpb_transient").toFile();
		return m_transientDir;
	}
}
