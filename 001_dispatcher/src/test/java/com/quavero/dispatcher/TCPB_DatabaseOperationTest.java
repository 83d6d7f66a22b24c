package com.quavero.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teamcenter.ets.soa.SoaHelper;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.Dataset;
import com.teamcenter.translationservice.task.TranslationData;
import com.teamcenter.translationservice.task.TranslationTask;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class TCPB_DatabaseOperationTest extends ServerTestBase {
	/**
	 * Kept between prepareAndLoad and load, so a second load reuses the first task's data, as the
	 * rerun test needs.
	 */
	private TranslationData m_transData = null;

	/**
	 * Prepares the task for the logic, writes its result file when asked, and loads the result.
	 */
	private File prepareAndLoad(String szLogic, boolean bWriteResult) throws Exception {
		TranslationTask task = prepare("logic=" + szLogic, true);
		m_transData = task.getTranslationData(0);
		// Each call gets a fresh result folder, so an unwritten result really is absent.
		File resultDir = m_tmp.newFolder();
		if(bWriteResult)
			Files.write(new File(resultDir, options(task).get("map.dest_file")).toPath(), "<svg/>".getBytes());
		load(resultDir);
		return resultDir;
	}

	private void load(File resultDir) throws Exception {
		TCPB_DatabaseOperation databaseOperation = new TCPB_DatabaseOperation();
		// updateExistingVisData is on here, and the rerun check relies on the existing dataset
		// being updated rather than refused.
		databaseOperation.init(m_transData, resultDir.getPath(), SoaHelper.getModelObject("ds"), SoaHelper.getModelObject("rev"),
				m_logger, true);
		databaseOperation.load();
	}

	private static List<ModelObject> related(String szPrimary, String szRelation) {
		Connection connection = SoaHelper.getSoaConnection();
		return connection.getRelated(connection.getObject(szPrimary), szRelation);
	}

	@Test
	public void loadsResultAsDatasetOfRevisionAndSourceDatasetOnce() throws Exception {
		File resultDir = prepareAndLoad("preview", true);
		List<ModelObject> fromRev = related("rev", "IMAN_Rendering");
		assertEquals(1, fromRev.size());
		Dataset image = (Dataset)fromRev.get(0);
		assertEquals("Image", image.get_object_type());
		ModelObject file = image.getPropertyObject("ref.Image").getModelObjectArrayValue()[0];
		assertEquals(new File(resultDir, "bracket.svg").getAbsolutePath(), file.getStoredProperties().get("file"));
		assertEquals(image, related("ds", "IMAN_Rendering").get(0));

		// A rerun updates the same dataset and adds no second relation.
		load(resultDir);
		assertEquals(1, related("rev", "IMAN_Rendering").size());
		assertEquals(1, related("ds", "IMAN_Rendering").size());
		// Two datasets: the source "ds" and the single Image dataset, so the rerun created none.
		assertEquals(2, SoaHelper.getSoaConnection().getObjects(Dataset.class).size());
	}

	@Test
	public void onlyDatasetRelationRelatesToSourceDatasetAlone() throws Exception {
		prepareAndLoad("dsonly", true);
		assertEquals(1, related("ds", "IMAN_manifestation").size());
		assertEquals(0, related("rev", "IMAN_Rendering").size());
	}

	@Test
	public void missingResultFileOrSettingsLoadNothing() throws Exception {
		// No result file is written here; the log is shared, so the second message below is
		// appended after this one.
		prepareAndLoad("preview", false);
		assertTrue(m_log.toString(), m_log.toString().contains("result file not found"));
		prepareAndLoad("nosettings", true);
		assertTrue(m_log.toString(), m_log.toString().contains("missing required information"));
		// Only the source dataset remains after both loads that found nothing to load.
		assertEquals(1, SoaHelper.getSoaConnection().getObjects(Dataset.class).size());
	}
}
