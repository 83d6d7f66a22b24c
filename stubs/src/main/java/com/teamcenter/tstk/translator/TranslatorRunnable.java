/* Stand-in for the PLM host's client API: runs a translator's command as a child process and waits for it. */
package com.teamcenter.tstk.translator;

import java.io.IOException;
import java.util.List;

public class TranslatorRunnable implements Runnable {
	private final List<String> m_command;
	private int m_iExitValue = -1;

	public TranslatorRunnable(List<String> command) {
		m_command = command;
	}

	/**
	 * The child's output goes to this process's own output.
	 */
	public void run() {
		try {
			m_iExitValue = new ProcessBuilder(m_command).inheritIO().start().waitFor();
		} catch(IOException | InterruptedException ex) {
			System.err.println("TranslatorRunnable: " + ex);
		}
	}

	/**
	 * The child's exit value, -1 before it ended or when it could not start.
	 */
	public int getExitValue() {
		return m_iExitValue;
	}
}
