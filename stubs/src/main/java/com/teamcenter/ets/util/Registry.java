/*
 * Stand-in for the PLM host's client API: a registry of strings, read from the classpath resource
 * named like the registry (dots as folders, ".properties").
 */
package com.teamcenter.ets.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Registry {
	private final Properties m_entries = new Properties();

	/**
	 * A registry whose resource is missing or unreadable stays empty.
	 */
	public static Registry getRegistry(String szName) {
		Registry registry = new Registry();
		try(InputStream in = Registry.class.getClassLoader().getResourceAsStream(szName.replace('.', '/') + ".properties")) {
			if(in != null)
				registry.m_entries.load(in);
		} catch(IOException ex) {
			System.err.println("Registry " + szName + ": " + ex);
		}
		return registry;
	}

	/**
	 * A key with no entry comes back as itself.
	 */
	public String getString(String szKey) {
		return m_entries.getProperty(szKey, szKey);
	}

	/**
	 * The entry, or the default, split at commas.
	 */
	public String[] getStringArray(String szKey, String szDefault) {
		return m_entries.getProperty(szKey, szDefault).split("\\s*,\\s*");
	}
}
