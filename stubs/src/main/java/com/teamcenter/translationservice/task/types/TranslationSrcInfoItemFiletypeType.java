/* Stand-in for the PLM host's client API: the kinds of a translation's source file. */
package com.teamcenter.translationservice.task.types;

public enum TranslationSrcInfoItemFiletypeType {
	SOURCE
}
