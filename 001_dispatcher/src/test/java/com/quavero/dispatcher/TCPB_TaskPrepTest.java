package com.quavero.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teamcenter.ets.soa.SoaHelper;
import com.teamcenter.translationservice.task.TranslationData;
import com.teamcenter.translationservice.task.TranslationTask;
import com.teamcenter.translationservice.task.TranslationTaskUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

public class TCPB_TaskPrepTest extends ServerTestBase {
	@Test
	public void preparesTaskWithStagedSourceMappedResultAndPlmxml() throws Exception {
		// quality=high shows that arguments other than logic pass through as options of the same
		// name.
		TranslationTask task = prepare("logic=preview,task=t,quality=high", true);
		Map<String, String> options = options(task);
		assertEquals("preview", options.get("logic"));
		assertEquals("high", options.get("quality"));
		assertEquals("jdoe", options.get("src.user"));
		assertEquals("Engineering", options.get("src.usersgroup"));
		assertEquals("jane@example.com", options.get("src.mailto"));
		assertEquals("Berlin", options.get("src.city"));
		assertEquals("Bracket notes", options.get("src.obj"));
		assertEquals("Text", options.get("src.typ"));
		assertEquals("000123", options.get("src.iid"));
		assertEquals("A", options.get("src.irv"));
		assertEquals("IMAN_manifestation", options.get("src.rel"));
		assertEquals("ONDEMAND", options.get("src.jobtype"));
		assertEquals("rroe", options.get("src.jobowner_userid"));
		assertEquals("Richard Roe", options.get("src.jobowner_person"));
		assertEquals("Quality", options.get("src.jobowner_group"));
		assertEquals("Released", options.get("src.state"));
		assertEquals("Released", options.get("src.jobstatus"));
		// The empty first view is not counted, but it takes the unsuffixed slot.
		assertEquals("1", options.get("src.bom_rev_count"));
		assertNull(options.get("src.bom_rev_name"));
		assertEquals("000123/A-view", options.get("src.bom_rev_name_1"));
		assertEquals("view", options.get("src.bom_rev_viewtype_1"));
		// The result name follows the source file: here bracket.txt maps to bracket.svg, and for
		// thumb below to bracket.png.
		assertEquals("bracket.svg", options.get("map.dest_file"));
		assertEquals("Image", options.get("map.dest_type"));
		assertEquals("IMAN_Rendering", options.get("map.dest_rel2"));
		// The request's primary dataset and secondary revision are passed on by uid.
		assertEquals("ds", options.get("map.priobjuid"));
		assertEquals("rev", options.get("map.secobjuid"));

		TranslationData data = task.getTranslationData(0);
		assertEquals("bracket.txt", data.getTranslationSrcInfo().getFilename());
		assertEquals("000123", TranslationTaskUtil.getUserAttrValue(data.getTranslationSrcInfo(), "iid").get(0));
		assertEquals("Image", TranslationTaskUtil.getUserAttrValue(data.getTranslationDBMapInfo(), "named_ref").get(0));
		assertEquals("bracket.svg", data.getTranslationDBMapInfo().getTranslationDBMapInfoItem()[0].getMappedFile().getName());
		// The staged copy must hold the dataset's file content unchanged.
		assertEquals("Steel bracket, 4 holes M6.\n", new String(Files.readAllBytes(new File(m_stagingDir, "bracket.txt").toPath())));
		// The PLMXML file is named after the staging folder, so its name differs with every
		// temporary folder.
		String szXmlName = m_stagingDir.getName() + "_plmxml.xml";
		assertEquals(szXmlName, options.get("src.plmxml"));
		String szXml = new String(Files.readAllBytes(new File(m_stagingDir, szXmlName).toPath()));
		assertTrue(szXml, szXml.contains("transferMode=\"Mode\"") && szXml.contains("uid=\"ds\""));
		// The export also puts a copy of the dataset's file into a folder named like the XML file
		// without its extension.
		assertTrue(new File(m_stagingDir, m_stagingDir.getName() + "_plmxml/bracket.txt").isFile());
	}

	@Test
	public void requestWithoutBothWorkspaceObjectsFails() throws Exception {
		// Each case breaks one otherwise valid request: an empty secondaryObjects, or a primary
		// uid "u"; the message must match exactly.
		String[][] cases = {
			{ "secondaryObjects", "", "The request has no primary and/or no secondary object." },
			{ "primaryObjects", "u", "The primary and the secondary object of the request must be workspace objects." } };
		for(String[] curCase : cases) {
			// Reconnecting reloads the request, so the edit of the previous case does not carry
			// over.
			connect();
			m_request.getStoredProperties().put(curCase[0], curCase[1]);
			try {
				prepare("logic=preview", true);
				fail(curCase[0] + "=" + curCase[1]);
			} catch(Exception ex) {
				assertEquals(curCase[2], ex.getMessage());
			}
		}
	}

	@Test
	public void severalPrimariesSupersedeTheRequest() throws Exception {
		// Two primaries make TaskPrep mark the request superseded and return a task with neither
		// data nor options.
		m_request.getStoredProperties().put("primaryObjects", "ds,rev");
		TCPB_TaskPrep taskPrep = new TCPB_TaskPrep();
		taskPrep.init(m_request, m_stagingDir.getPath(), m_logger, true);
		TranslationTask task = taskPrep.prepareTask();
		assertTrue(taskPrep.isSuperseded());
		assertNull(task.getTranslationData(0));
		assertNull(task.getTranslatorOptions());
	}

	@Test
	public void logicSpecificEntryWinsOverStar() throws Exception {
		Map<String, String> options = options(prepare("logic=thumb", true));
		// Type, file extension and the empty second relation all come from the thumb entry rather
		// than from the * entry.
		assertEquals("Thumb", options.get("map.dest_type"));
		assertEquals("bracket.png", options.get("map.dest_file"));
		assertEquals("", options.get("map.dest_rel2"));
		// thumb has no PLMXML entry of its own, so the one for * exports.
		assertEquals(m_stagingDir.getName() + "_plmxml.xml", options.get("src.plmxml"));
	}

	@Test
	public void revisionRuleComesFromTheEntryOrTheTransferMode() throws Exception {
		// named takes the rule written in its entry; tmrule and preview take the rule of their
		// transfer mode, here Latest Working.
		String[][] cases = { { "named", "Any Status" }, { "tmrule", "Latest Working" }, { "preview", "Latest Working" } };
		for(String[] curCase : cases) {
			Map<String, String> options = options(prepare("logic=" + curCase[0], true));
			// Finds the export through the src.plmxml option rather than by building its name.
			String szXml = new String(Files.readAllBytes(new File(m_stagingDir, options.get("src.plmxml")).toPath()));
			assertTrue(curCase[0] + ": " + szXml, szXml.contains("revisionRule=\"" + curCase[1] + "\""));
		}
	}

	@Test
	public void failedPlmxmlExportLeavesTheStagedDatasetAsTheSource() throws Exception {
		// The entry names a transfer mode that the server does not have.
		TranslationTask task = prepare("logic=nomode", true);
		// The staged dataset file stays the source, while src.iid shows the other options are
		// still set.
		assertEquals("bracket.txt", task.getTranslationData(0).getTranslationSrcInfo().getFilename());
		assertNull(options(task).get("src.plmxml"));
		assertEquals("000123", options(task).get("src.iid"));
	}

	@Test
	public void datasetThatCannotBeStagedIsLoggedAndThePlmxmlBecomesTheSource() throws Exception {
		// The named reference holds a file and updateExistingVisData is off.
		TranslationTask task = prepare("logic=preview", false);
		// The staging problem is logged, not thrown: prepare() still returns a task.
		assertTrue(m_log.toString(), m_log.toString().contains("The dataset already holds a file under the named reference to translate (Text, Bracket notes)"));
		assertFalse(new File(m_stagingDir, "bracket.txt").exists());
		// With nothing staged, the PLMXML export becomes the source and no result file is mapped.
		assertEquals(options(task).get("src.plmxml"), task.getTranslationData(0).getTranslationSrcInfo().getFilename());
		assertNull(options(task).get("map.dest_file"));

		// The named reference holds no file.
		SoaHelper.getModelObject("ds").getStoredProperties().remove("ref.Text");
		prepare("logic=preview", true);
		// m_log still holds the first part's messages; contains only checks that the new one was
		// added.
		assertTrue(m_log.toString(), m_log.toString().contains("The dataset holds no file under the named reference to translate"));
	}

	@Test
	public void jobAndRootTaskArgumentsGiveOwnerAndLastReleaseStatus() throws Exception {
		// The process is named either directly by job or through a root task whose parent_process
		// is that job; both must give the same owner and status.
		for(String szArgs : new String[] { "job=job", "root_task=rt" }) {
			// Reconnect so each pass starts from the file's data before the root task is linked
			// again.
			connect();
			SoaHelper.getModelObject("rt").getStoredProperties().put("parent_process", "job");
			Map<String, String> options = options(prepare(szArgs, true));
			assertEquals(szArgs, "rroe", options.get("src.jobowner_userid"));
			assertEquals(szArgs, "Released", options.get("src.jobstatus"));
		}
	}
}
