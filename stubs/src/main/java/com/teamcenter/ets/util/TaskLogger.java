/* Stand-in for the PLM host's client API: the dispatcher's task logger, one line a message. */
package com.teamcenter.ets.util;

import java.io.PrintStream;

public class TaskLogger {
	private final PrintStream m_out;

	public TaskLogger(PrintStream out) {
		m_out = out;
	}

	public void info(String szMessage) {
		print("INFO", szMessage);
	}

	public void warn(String szMessage) {
		print("WARN", szMessage);
	}

	public void debug(String szMessage) {
		print("DEBUG", szMessage);
	}

	public void error(String szWhere, Exception ex) {
		print("ERROR", szWhere + ": " + ex);
	}

	public void trace(String szMessage, int iLevel) {
		print("TRACE", szMessage);
	}

	private void print(String szLevel, String szMessage) {
		m_out.println("[" + szLevel + "] " + szMessage);
	}
}
