/*
 * Stand-in for the PLM host's client API: the dispatcher module's listener of a translator run. The
 * stand-in runnable reports its exit value itself, so nothing is called on it.
 */
package com.teamcenter.tstk.translator;

public interface TranslatorListener {
}
