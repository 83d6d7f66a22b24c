/* Stand-in for the PLM host's client API: what a stand-in service call reports beside its answer. */
package com.teamcenter.soa.client.model;

public class ServiceData {
	private final int m_iPartialErrors;

	public ServiceData(int iPartialErrors) {
		m_iPartialErrors = iPartialErrors;
	}

	public int sizeOfPartialErrors() {
		return m_iPartialErrors;
	}
}
