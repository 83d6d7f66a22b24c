package com.quavero.dispatcher;

import com.teamcenter.tstk.translator.DefaultTranslator;
import com.teamcenter.tstk.translator.TranslatorException;
import com.teamcenter.tstk.translator.TranslatorListener;
import com.teamcenter.tstk.translator.TranslatorMap;
import com.teamcenter.tstk.translator.TranslatorRunnable;
import com.teamcenter.tstk.translator.TranslatorTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Adds every define name and task option to a settings.list define that TCPB_CreateImage reads
 * back to know which system properties to pick up.
 */
public class TCPB_CreateImageTranslator extends DefaultTranslator{
	private static final long serialVersionUID = 1L;
	
	public TCPB_CreateImageTranslator(final String scTag) throws TranslatorException
	{
		super(scTag);
		// This translator never expects an output file.
		m_qOutputNeeded = false;
		m_zProcessLogger.debug("TCPB_CreateImageTranslator" + "(" + scTag + ")");
	}

	@Override
	public TranslatorRunnable getRunnable(final TranslatorListener zTranslatorListener,final TranslatorTask zTranslatorTask,final TranslatorMap zTranslatorMap)
			throws TranslatorException
	{
		m_zProcessLogger.debug("TCPB_CreateImageTranslator.getRunnable()");
		
		// send back the regular Runnable
		return super.getRunnable(zTranslatorListener, zTranslatorTask, zTranslatorMap);
	}


	@Override
	protected synchronized Vector<String> getCommandArray(final TranslatorTask zTransTask,final String scDir_Src,final String scFile_Src, final String scDir_Dst, final String scFile_Dst)
	{
		m_zProcessLogger.debug("TCPB_CreateImage"+ ".getCommandArray(" + zTransTask.getId() + "," + scDir_Src + "," + scFile_Src + "," + scDir_Dst + "," + scFile_Dst + ")");
		
		final StringBuffer sbSettingsList = new StringBuffer(); // buffer to hold comma separated list of defined system properties to be passed to ANT logic
	
		String szCur; // temp variable

		final Vector<String> cmdArray = super.getCommandArray(zTransTask, scDir_Src, scFile_Src, scDir_Dst, scFile_Dst); //call parent method to get default command array
		
		// scan the array of executable command parts and pick out the names of the defines
		final Iterator<String> itr = cmdArray.iterator();
		while(itr.hasNext()){
			szCur = itr.next();
			// "-Dlogicdir=/opt/x" adds "logicdir,"; a bare "-Dflag" adds "flag,".
			if(szCur.startsWith("-D")){
				if(szCur.indexOf('=')>0)
				{
					szCur = szCur.substring(0,szCur.indexOf('=')); // remove '=' name/value separator and value
				}		
				// store just the name back in these extracted properties
				sbSettingsList.append(szCur.substring(2)); // there is a -D in front of each name we store
				sbSettingsList.append(","); // comma delimited
				
			}
		}

		// The last argument is taken off so the new defines land before it and it stays last; an
		// empty command array throws NoSuchElementException here.
		final String szLastElement = cmdArray.lastElement(); // save important component (should be at index SIZE-1)
		cmdArray.remove(cmdArray.size()-1); // remove that component

		// pass each task option as a separate ANT define
		final Map<String,String>  taskOptions = zTransTask.getOptions();
		for(final Map.Entry<String,String> entry : taskOptions.entrySet()) {
			// An option whose name matches an existing define is added again and listed twice.
			cmdArray.add("-D"+entry.getKey() + "=" + entry.getValue());
			sbSettingsList.append(entry.getKey());
			sbSettingsList.append(","); // comma delimited

		}
		
		
		// pass the list of settings
		cmdArray.add("-Dsettings.list=" + sbSettingsList.toString());
		
		cmdArray.add(szLastElement); // add important component back in
		
		m_zProcessLogger.debug("TCPB_CreateImage" + ".getCommandArray() has set these defines " + sbSettingsList.toString());
		
		
		
		return cmdArray;
		
	}

	/**
	 * The argument is ignored, so output is never marked as needed.
	 */
	@Override
	public void setOutputNeeded(final boolean qOutputNeeded)
	{
		// override this and send in hard-coded value
		super.setOutputNeeded(false);
	}
	
	@Override
	public void addErrorStreamErrors(List<String> vError) {
		super.addErrorStreamErrors(vError);
	}
	
	@Override
	public void addExclErrorString(List<String> vExclError) {
		super.addExclErrorString(vExclError);
	}

}
