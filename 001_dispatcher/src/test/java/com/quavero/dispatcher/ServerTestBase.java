package com.quavero.dispatcher;

import com.teamcenter.ets.soa.SoaHelper;
import com.teamcenter.ets.util.TaskLogger;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.translationservice.task.Option;
import com.teamcenter.translationservice.task.TranslationTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Connects the stand-in server to the tests' data and prepares its request as the host does.
 */
public abstract class ServerTestBase {
	/**
	 * JUnit creates the folders of this rule for each test and deletes them afterwards, so staging
	 * and result folders never carry over from one test to the next.
	 */
	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();
	protected File m_stagingDir = null;
	protected ModelObject m_request = null;
	/**
	 * Every logger message lands here, and tests search its text, for example for "result file not
	 * found".
	 */
	protected final ByteArrayOutputStream m_log = new ByteArrayOutputStream();
	/**
	 * Autoflush is on, so each message is in m_log as soon as it is logged.
	 */
	protected final TaskLogger m_logger = new TaskLogger(new PrintStream(m_log, true));

	@Before
	public void connect() throws Exception {
		// A new Connection is built from the file each time, so edits an earlier case made to
		// stored properties are gone after a reconnect.
		SoaHelper.connect(new File(getClass().getResource("/server.properties").toURI()));
		m_request = SoaHelper.getModelObject("req");
		m_stagingDir = m_tmp.newFolder();
	}

	protected TranslationTask prepare(String szTranslationArgs, boolean bUpdateExistingVisData) throws Exception {
		// Must be set before TaskPrep reads it; the value is a comma-separated name=value list
		// such as "logic=preview,task=t".
		m_request.getStoredProperties().put("translation_args", szTranslationArgs);
		TCPB_TaskPrep taskPrep = new TCPB_TaskPrep();
		taskPrep.init(m_request, m_stagingDir.getPath(), m_logger, bUpdateExistingVisData);
		return taskPrep.prepareTask();
	}

	protected static Map<String, String> options(TranslationTask task) {
		Map<String, String> options = new HashMap<String, String>();
		// A duplicate option name keeps its last value.
		for(Option option : task.getTranslatorOptions().getOption())
			options.put(option.getName(), option.getValue());
		return options;
	}
}
