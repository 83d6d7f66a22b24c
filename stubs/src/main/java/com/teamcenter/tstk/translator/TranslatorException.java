/* Stand-in for the PLM host's client API: a translator of the stand-in dispatcher module failed. */
package com.teamcenter.tstk.translator;

public class TranslatorException extends Exception {
	private static final long serialVersionUID = 1L;

	public TranslatorException(String szMessage) {
		super(szMessage);
	}
}
