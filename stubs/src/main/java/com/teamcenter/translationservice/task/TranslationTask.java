/* Stand-in for the PLM host's client API: a translation task: its translations by ref id and the translator options. */
package com.teamcenter.translationservice.task;

import java.util.HashMap;
import java.util.Map;

public class TranslationTask {
	private final Map<Integer, TranslationData> m_translationData = new HashMap<Integer, TranslationData>();
	private TranslatorOptions m_translatorOptions = null;

	public void addTranslationData(int iRefId, TranslationData translationData) {
		m_translationData.put(iRefId, translationData);
	}

	/**
	 * Null when no translation was added under the ref id.
	 */
	public TranslationData getTranslationData(int iRefId) {
		return m_translationData.get(iRefId);
	}

	public TranslatorOptions getTranslatorOptions() {
		return m_translatorOptions;
	}

	public void setTranslatorOptions(TranslatorOptions translatorOptions) {
		m_translatorOptions = translatorOptions;
	}
}
