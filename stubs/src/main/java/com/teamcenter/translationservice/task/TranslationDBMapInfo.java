/* Stand-in for the PLM host's client API: a translation's load settings: items and user attributes. */
package com.teamcenter.translationservice.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslationDBMapInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<TranslationDBMapInfoItem> m_items = new ArrayList<TranslationDBMapInfoItem>();
	final Map<String, List<String>> m_userAttrs = new HashMap<String, List<String>>();

	public void addTranslationDBMapInfoItem(TranslationDBMapInfoItem item) {
		m_items.add(item);
	}

	public TranslationDBMapInfoItem[] getTranslationDBMapInfoItem() {
		return m_items.toArray(new TranslationDBMapInfoItem[0]);
	}
}
