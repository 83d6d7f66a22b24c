/* Stand-in for the PLM host's client API: a translation's source: file name, file type and user attributes. */
package com.teamcenter.translationservice.task;

import com.teamcenter.translationservice.task.types.TranslationSrcInfoItemFiletypeType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslationSrcInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String m_szFilename = null;
	private TranslationSrcInfoItemFiletypeType m_filetype = null;
	final Map<String, List<String>> m_userAttrs = new HashMap<String, List<String>>();

	public String getFilename() {
		return m_szFilename;
	}

	public void setFilename(String szFilename) {
		m_szFilename = szFilename;
	}

	public void setFiletype(TranslationSrcInfoItemFiletypeType filetype) {
		m_filetype = filetype;
	}
}
