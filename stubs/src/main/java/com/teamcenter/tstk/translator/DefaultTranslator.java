/*
 * Stand-in for the PLM host's client API: the dispatcher module's translator. The command line for
 * its tag is "<tag>.command" of the classpath resource translator.properties; in each of its
 * parts, ${src.dir}, ${src.file}, ${dst.dir} and ${dst.file} are the run's folders and files and
 * any other ${name} is that system property (empty when unset).
 */
package com.teamcenter.tstk.translator;

import com.teamcenter.ets.util.TaskLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultTranslator implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String CONFIG_RESOURCE = "translator.properties";
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");
	protected boolean m_qOutputNeeded = true;
	protected TaskLogger m_zProcessLogger = new TaskLogger(System.out);
	private final String m_szCommand;

	public DefaultTranslator(String scTag) throws TranslatorException {
		Properties config = new Properties();
		try(InputStream in = DefaultTranslator.class.getClassLoader().getResourceAsStream(CONFIG_RESOURCE)) {
			if(in != null)
				config.load(in);
		} catch(IOException ex) {
			throw new TranslatorException(CONFIG_RESOURCE + ": " + ex);
		}
		m_szCommand = config.getProperty(scTag + ".command");
		if(m_szCommand == null)
			throw new TranslatorException("No " + scTag + ".command in " + CONFIG_RESOURCE);
	}

	/**
	 * The runnable runs the command array for the task's source and result files.
	 */
	public TranslatorRunnable getRunnable(TranslatorListener zListener, TranslatorTask zTask, TranslatorMap zMap)
			throws TranslatorException {
		return new TranslatorRunnable(getCommandArray(zTask, zTask.getSrcFile().getParent(), zTask.getSrcFile().getName(),
				zTask.getDstFile().getParent(), zTask.getDstFile().getName()));
	}

	protected synchronized Vector<String> getCommandArray(TranslatorTask zTask, String scDir_Src, String scFile_Src,
			String scDir_Dst, String scFile_Dst) {
		Map<String, String> runValues = new HashMap<String, String>();
		runValues.put("src.dir", scDir_Src);
		runValues.put("src.file", scFile_Src);
		runValues.put("dst.dir", scDir_Dst);
		runValues.put("dst.file", scFile_Dst);
		Vector<String> cmdArray = new Vector<String>();
		for(String szPart : m_szCommand.trim().split("\\s+")) {
			Matcher matcher = PLACEHOLDER.matcher(szPart);
			StringBuffer sbPart = new StringBuffer();
			while(matcher.find()) {
				String szName = matcher.group(1);
				String szValue = runValues.containsKey(szName) ? runValues.get(szName) : System.getProperty(szName, "");
				matcher.appendReplacement(sbPart, Matcher.quoteReplacement(szValue));
			}
			matcher.appendTail(sbPart);
			cmdArray.add(sbPart.toString());
		}
		return cmdArray;
	}

	public void setOutputNeeded(boolean qOutputNeeded) {
		m_qOutputNeeded = qOutputNeeded;
	}

	/**
	 * The stand-in judges a run by its exit value alone, so it scans for no error strings.
	 */
	public void addErrorStreamErrors(List<String> vError) {
	}

	public void addExclErrorString(List<String> vExclError) {
	}
}
