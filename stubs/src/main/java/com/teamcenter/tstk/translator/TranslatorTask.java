/* Stand-in for the PLM host's client API: the dispatcher module's task for a translator: options and files. */
package com.teamcenter.tstk.translator;

import java.io.File;
import java.util.Map;

public class TranslatorTask {
	private final String m_szId;
	private final Map<String, String> m_options;
	private final File m_srcFile;
	private final File m_dstFile;

	public TranslatorTask(String szId, Map<String, String> options, File srcFile, File dstFile) {
		m_szId = szId;
		m_options = options;
		m_srcFile = srcFile;
		m_dstFile = dstFile;
	}

	public String getId() {
		return m_szId;
	}

	public Map<String, String> getOptions() {
		return m_options;
	}

	public File getSrcFile() {
		return m_srcFile;
	}

	public File getDstFile() {
		return m_dstFile;
	}
}
