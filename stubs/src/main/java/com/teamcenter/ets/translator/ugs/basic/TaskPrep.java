/* Stand-in for the PLM host's client API: the dispatcher client's base of task preparation plug-ins. */
package com.teamcenter.ets.translator.ugs.basic;

import com.teamcenter.ets.util.DataSetHelper;
import com.teamcenter.ets.util.TaskLogger;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.translationservice.task.TranslationTask;

public abstract class TaskPrep {
	protected ModelObject request = null;
	protected boolean isSuperseded = false;
	protected TaskLogger m_zTaskLogger = null;
	protected boolean updateExistingVisData = false;
	protected DataSetHelper dsHlpr = null;
	protected String stagingLoc = null;

	/**
	 * The host's part: hands the plug-in the request, its staging folder and the logger.
	 */
	public void init(ModelObject zRequest, String szStagingLoc, TaskLogger zTaskLogger, boolean bUpdateExistingVisData) {
		request = zRequest;
		stagingLoc = szStagingLoc;
		m_zTaskLogger = zTaskLogger;
		updateExistingVisData = bUpdateExistingVisData;
		dsHlpr = new DataSetHelper(zTaskLogger, bUpdateExistingVisData, false);
	}

	public abstract TranslationTask prepareTask() throws Exception;

	public boolean isSuperseded() {
		return isSuperseded;
	}

	/**
	 * The stand-in host reads the task's data by the ref id it was added under, so the task comes
	 * back as it is.
	 */
	protected TranslationTask addRefIdToTask(TranslationTask task, int iRefId) {
		return task;
	}
}
