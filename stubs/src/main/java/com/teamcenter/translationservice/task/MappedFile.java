/* Stand-in for the PLM host's client API: a result file of a translation and the dataset type it loads into. */
package com.teamcenter.translationservice.task;

public class MappedFile {
	private String m_szName = null;
	private String m_szType = null;

	public String getName() {
		return m_szName;
	}

	public void setName(String szName) {
		m_szName = szName;
	}

	public String getType() {
		return m_szType;
	}

	public void setType(String szType) {
		m_szType = szType;
	}
}
