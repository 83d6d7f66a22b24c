/* Stand-in for the PLM host's client API: the data of one translation of a task. */
package com.teamcenter.translationservice.task;

public class TranslationData {
	private String m_szId = null;
	private TranslationSrcInfo m_srcInfo = null;
	private TranslationDBMapInfo m_dbMapInfo = null;

	public void setId(String szId) {
		m_szId = szId;
	}

	public TranslationSrcInfo getTranslationSrcInfo() {
		return m_srcInfo;
	}

	public void setTranslationSrcInfo(TranslationSrcInfo srcInfo) {
		m_srcInfo = srcInfo;
	}

	public TranslationDBMapInfo getTranslationDBMapInfo() {
		return m_dbMapInfo;
	}

	public void setTranslationDBMapInfo(TranslationDBMapInfo dbMapInfo) {
		m_dbMapInfo = dbMapInfo;
	}
}
