/* Stand-in for the PLM host's client API: the stand-in server holds no such property on the object. */
package com.teamcenter.soa.exceptions;

public class NotLoadedException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotLoadedException(String szMessage) {
		super(szMessage);
	}
}
