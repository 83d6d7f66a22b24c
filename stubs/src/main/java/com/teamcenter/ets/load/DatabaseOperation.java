/* Stand-in for the PLM host's client API: the dispatcher client's base of result loading plug-ins. */
package com.teamcenter.ets.load;

import com.teamcenter.ets.util.TaskLogger;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.translationservice.task.TranslationData;

public abstract class DatabaseOperation {
	protected TranslationData transData = null;
	protected TaskLogger m_zTaskLogger = null;
	protected boolean updateExistingVisData = false;
	protected boolean softFailureHandlingEnabled = false;
	protected String m_scResultDir = null;
	protected ModelObject primaryObj = null;
	protected ModelObject secondaryObj = null;

	/**
	 * The host's part: hands the plug-in the task's data, the result folder and the request's
	 * objects.
	 */
	public void init(TranslationData zTransData, String scResultDir, ModelObject zPrimaryObj, ModelObject zSecondaryObj,
			TaskLogger zTaskLogger, boolean bUpdateExistingVisData) {
		transData = zTransData;
		m_scResultDir = scResultDir;
		primaryObj = zPrimaryObj;
		secondaryObj = zSecondaryObj;
		m_zTaskLogger = zTaskLogger;
		updateExistingVisData = bUpdateExistingVisData;
	}

	public abstract void load() throws Exception;
}
