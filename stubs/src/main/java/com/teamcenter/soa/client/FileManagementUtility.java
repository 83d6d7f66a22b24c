/* Stand-in for the PLM host's client API: fetches files of the stand-in server's transient volume. */
package com.teamcenter.soa.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileManagementUtility {
	private final Connection m_connection;

	public FileManagementUtility(Connection connection) {
		m_connection = connection;
	}

	/**
	 * Copies the ticket's file to the path.
	 */
	public File getTransientFile(String szTicket, String szPath) throws IOException {
		File ticketFile = m_connection.getTicketFile(szTicket);
		if(ticketFile == null)
			throw new IOException("Unknown ticket " + szTicket);
		File destFile = new File(szPath);
		Files.copy(ticketFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return destFile;
	}
}
