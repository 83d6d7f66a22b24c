/* Stand-in for the PLM host's client API: one translator option of a translation task. */
package com.teamcenter.translationservice.task;

public class Option {
	private String m_szName = null;
	private String m_szValue = null;

	public String getName() {
		return m_szName;
	}

	public void setName(String szName) {
		m_szName = szName;
	}

	public String getValue() {
		return m_szValue;
	}

	public void setValue(String szValue) {
		m_szValue = szValue;
	}
}
