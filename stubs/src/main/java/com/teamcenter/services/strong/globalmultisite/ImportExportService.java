/* Stand-in for the PLM host's client API: the PLMXML export service of the stand-in server. */
package com.teamcenter.services.strong.globalmultisite;

import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;
import com.teamcenter.services.strong.globalmultisite._2007_06.ImportExport;
import com.teamcenter.services.strong.globalmultisite._2007_12.ImportExport.NamesAndValues;
import com.teamcenter.services.strong.globalmultisite._2010_04.ImportExport.ExportObjectsToPLMXMLResponse;
import com.teamcenter.services.strong.globalmultisite._2010_04.ImportExport.FileTicket;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.ImanFile;
import com.teamcenter.soa.client.model.strong.RevisionRule;
import com.teamcenter.soa.client.model.strong.TransferMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

/**
 * Answers transfer-mode queries and PLMXML exports from the in-memory Connection and its temporary
 * transient folder rather than from a server.
 */
public class ImportExportService {
	private final Connection m_connection;

	private ImportExportService(Connection connection) {
		m_connection = connection;
	}

	public static ImportExportService getService(Connection connection) {
		return new ImportExportService(connection);
	}

	/**
	 * Every transfer mode that the server holds.
	 */
	public ImportExport.GetTransferModesResponse getTransferModes(ImportExport.GetPLMXMLRuleInputData input) {
		// Every TransferMode the Connection holds is returned; the input's schema format and
		// scope, which the real service filters on, are ignored.
		ImportExport.GetTransferModesResponse response = new ImportExport.GetTransferModesResponse();
		response.transferModeObjects = m_connection.getObjects(TransferMode.class).toArray(new TransferMode[0]);
		response.serviceData = new ServiceData(0);
		return response;
	}

	/**
	 * Writes the targets with their stored properties, the transfer mode and the revision rule to
	 * an XML file of the transient volume, and hands it out by ticket with every named-reference
	 * file of the targets.
	 */
	public ExportObjectsToPLMXMLResponse exportObjectsToPLMXML(ModelObject[] targets, TransferMode transferMode,
			RevisionRule revRule, String[] languages, String szFileName, NamesAndValues[] sessionOptions) throws ServiceException {
		List<FileTicket> namedRefTickets = new ArrayList<FileTicket>();
		ExportObjectsToPLMXMLResponse response = new ExportObjectsToPLMXMLResponse();
		try {
			File xmlFile = new File(m_connection.getTransientDir(), szFileName);
			try(OutputStream out = new FileOutputStream(xmlFile)) {
				// Writes a flat list of each target's stored properties, not a PLMXML document
				// built by the transfer mode's rules, and ignores the session options.
				XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
				xml.writeStartDocument("UTF-8", "1.0");
				xml.writeStartElement("PLMXML");
				xml.writeAttribute("language", String.join(",", languages));
				xml.writeAttribute("transferMode", transferMode.get_object_name());
				xml.writeAttribute("revisionRule", (revRule != null) ? revRule.get_object_name() : "");
				for(ModelObject target : targets) {
					xml.writeStartElement("Object");
					xml.writeAttribute("uid", target.getUid());
					xml.writeAttribute("class", target.getClass().getSimpleName());
					for(Map.Entry<String, String> property : new TreeMap<String, String>(target.getStoredProperties()).entrySet()) {
						xml.writeEmptyElement("Property");
						xml.writeAttribute("name", property.getKey());
						xml.writeAttribute("value", property.getValue());
						if(property.getKey().startsWith("ref.")) {
							for(ModelObject file : target.getPropertyObject(property.getKey()).getModelObjectArrayValue())
								namedRefTickets.add(ticket(m_connection.getFile((ImanFile)file)));
						}
					}
					xml.writeEndElement();
				}
				xml.writeEndDocument();
				xml.close();
			}
			response.xmlFileTicket = ticket(xmlFile);
		} catch(Exception ex) {
			throw new ServiceException("exportObjectsToPLMXML: " + ex);
		}
		response.namedRefFileTickets = namedRefTickets.toArray(new FileTicket[0]);
		response.serviceData = new ServiceData(0);
		return response;
	}

	private FileTicket ticket(File file) {
		FileTicket fileTicket = new FileTicket();
		fileTicket.ticket = m_connection.addTicket(file);
		fileTicket.fileName = file.getName();
		return fileTicket;
	}
}
