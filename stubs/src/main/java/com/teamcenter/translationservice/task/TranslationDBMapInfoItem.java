/* Stand-in for the PLM host's client API: one item of a translation's load settings. */
package com.teamcenter.translationservice.task;

public class TranslationDBMapInfoItem {
	private MappedFile m_mappedFile = null;

	public MappedFile getMappedFile() {
		return m_mappedFile;
	}

	public void setMappedFile(MappedFile mappedFile) {
		m_mappedFile = mappedFile;
	}
}
