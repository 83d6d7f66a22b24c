/* Stand-in for the PLM host's client API: a service call of the stand-in server failed. */
package com.teamcenter.schemas.soa._2006_03.exceptions;

public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String szMessage) {
		super(szMessage);
	}
}
