/*
 * Stand-in for the PLM host's client API: the dispatcher module's map of a translator run. The
 * stand-in takes the files from the TranslatorTask, so nothing is called on it.
 */
package com.teamcenter.tstk.translator;

public interface TranslatorMap {
}
