/* Stand-in for the PLM host's client API: user attributes of a translation's source and load settings. */
package com.teamcenter.translationservice.task;

import java.util.Collections;
import java.util.List;

public class TranslationTaskUtil {
	/**
	 * The values of the attribute, or null when it is not set.
	 */
	public static List<String> getUserAttrValue(TranslationSrcInfo srcInfo, String szName) {
		return srcInfo.m_userAttrs.get(szName);
	}

	public static List<String> getUserAttrValue(TranslationDBMapInfo dbMapInfo, String szName) {
		return dbMapInfo.m_userAttrs.get(szName);
	}

	public static void setUserAttrValue(TranslationSrcInfo srcInfo, String szName, String szValue) {
		srcInfo.m_userAttrs.put(szName, Collections.singletonList(szValue));
	}

	public static void setUserAttrValue(TranslationDBMapInfo dbMapInfo, String szName, String szValue) {
		dbMapInfo.m_userAttrs.put(szName, Collections.singletonList(szValue));
	}
}
