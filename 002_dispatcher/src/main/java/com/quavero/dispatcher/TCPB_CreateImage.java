package com.quavero.dispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/**
 * <code>tcpb_createImage</code> Class that executes an
 * ANT logic file. An ANT logic file contains many imbedded
 * task calls and is then executed by TSTK. The user
 * can pass properties to both TSTK and ANT.
 */

public class TCPB_CreateImage
{

	private HashMap<String,String> m_masterSettings  = null; // hold all properties 
	private CreateImageRegistry m_centralReg = null;  // holds central properties
	private CreateImageRegistry m_specificReg = null; // holds logic specific properties

	/**
	 * Stays 0 when translate() returns normally, so missing logic parameters or a missing build
	 * file still exit with 0; only exceptions set a non-zero code.
	 */
	private static int	m_iExitStatus = 0;


	// property names we want to use
	// setting names are stored lowercased in the master settings
	private static final String CONFIG_FILE_PROP = "configfile";
	/**
	 * These keys are looked up in the master settings, whose names are lowercased when read, so
	 * they must stay lowercase.
	 */
	private static final String LOGIC_DIR_PROP = "logicdir";
	private static final String LOGIC_NAME_PROP = "logic";
	/**
	 * Looked up in the properties files rather than the master settings, where names are
	 * case-sensitive, so this mixed case must match the file entries.
	 */
	private static final String ANT_DEBUG_PROP = "AntDebug";

	/**
	 * A setting named "map.Color" is stored as "color", taking its value from the system property
	 * "map.Color".
	 */
	protected static final String MAP_PREFIX = "map.";
	protected static final String SRC_PREFIX = "src.";
	protected static final String SETTINGS_LIST_PROPERTY = "settings.list";
	
	/**
	 * @param ascArg
	 */
	public static void main(final String[] ascArg)
	{

		System.out.println("Starting TCPB_CreateImage.main()");
		final TCPB_CreateImage criInstance = new TCPB_CreateImage();
		try
		{
			criInstance.translate();
		}
		catch(final BuildException ex)
		{
			System.err.println("ERROR: Build exception!");
			ex.printStackTrace();
			m_iExitStatus = 11; // really just an arbitrary non-zero return code
		}
		catch(final Exception ex)
		{
			ex.printStackTrace();
			m_iExitStatus = 22; // again, any arbitrary non-zero return code
		}
		System.exit(m_iExitStatus);
	}

	/**
	 * central routine to orchestrate the processing steps
	 * @throws Exception
	 */
	private void translate() throws Exception
	{
		// read properties
		m_masterSettings = processRequestProperties(); //read all the properties
		
		// When no configfile is given, the path is null and the central registry stays empty.
		m_centralReg = readConfigProperties(m_masterSettings.get(CONFIG_FILE_PROP));
		
		// get the ANT logic information
		final String szAntLogicDir = m_masterSettings.get(LOGIC_DIR_PROP);
		final String szAntLogicName = m_masterSettings.get(LOGIC_NAME_PROP);
		if(szAntLogicDir == null || szAntLogicName == null)
		{
			System.err.println("ERROR: missing required parameters logic and logicdir");
		}
		else
		{
			// For logicdir "/opt/x" and logic "img" this gives "/opt/x/img.xml"; the properties
			// file beside it is "/opt/x/img.properties".
			final String szAntLogicPath = szAntLogicDir + File.separator + szAntLogicName + ".xml";

			// get the properties for the logic
			m_specificReg = readConfigProperties(szAntLogicDir + File.separator + szAntLogicName + ".properties");
			final File antLogicFile = new File(szAntLogicPath);
			if(antLogicFile.exists())
			{
				// run the ANT logic
				runAntProject(szAntLogicPath, szAntLogicDir);
			}
			else
			{
				System.err.println("ERROR: could not find ANT build path: " + szAntLogicPath);
			}
		}
	}

	/**
	 * execute the ANT buildfile
	 * @param szAntBuildFilePath
	 * @param szBaseDir
	 * @throws BuildException
	 */
	private void runAntProject(final String szAntBuildFilePath, final String szBaseDir) throws BuildException
	{
		System.out.println("->runAntProject(" + szAntBuildFilePath + "," + szBaseDir + ")");

		// All ANT output goes through the Default logger.
		// Use the logger settings to control the ANT log output.
		final DefaultLogger logger = new DefaultLogger();
		// Both ANT error and normal output go to stdout through this one stream.
		final PrintStream ps = new PrintStream(System.out);
		logger.setErrorPrintStream(ps); //capture stderr
		logger.setOutputPrintStream(ps); //capture stdout

		// also set debugging according to properties
		
		final boolean bDebug = m_specificReg.getBooleanProperty(ANT_DEBUG_PROP,m_centralReg.getBooleanProperty(ANT_DEBUG_PROP,false));
		// The logic-specific file wins over the central file, which wins over false; any value
		// other than "true" in either case counts as false.
		logger.setMessageOutputLevel(bDebug?Project.MSG_DEBUG:Project.MSG_INFO);

		final Project projAnt = new Project(); // think one ANT runtime

		projAnt.init(); // has to be first (to register default tasks, types)

		projAnt.setBasedir(szBaseDir);

		// parse the build file and populate the Project.
		final File buildFile = new File(szAntBuildFilePath);
		ProjectHelper.configureProject(projAnt, buildFile);
		projAnt.setUserProperty("ant.file", buildFile.getAbsolutePath()); // add "ant.file" as userproperty
		for(final Map.Entry<String,String> entry : m_masterSettings.entrySet()) {
			   if (bDebug) {
				   System.out.println("runAntProject(): Setting " +entry.getKey() + "=" + entry.getValue());
			   }
			   // Every master setting, including stripped map and src names, reaches ANT under its
			   // lowercased name.
			   projAnt.setProperty(entry.getKey(),entry.getValue());
		}
		System.out.println("runAntProject(): Executing " + projAnt.getDefaultTarget()); // Target is only useful string for debugging
		// For any NEW Logger (beyond default), you must pass it in now
		projAnt.addBuildListener(logger);

		// Only the default target runs, and the logger was attached just before, so output from
		// parsing the build file is not logged.
		projAnt.executeTarget(projAnt.getDefaultTarget());
		ps.flush();	
		
		System.out.println("<-runAntProject");
	}

	/**
	 * reads java properties supported by a configuration file
	 * if szConfigPath is null then no property file processing is done
	 * @param szConfigPath
	 * @return
	 */
	private CreateImageRegistry readConfigProperties(final String szConfigPath)
	{
		// A null path yields an empty registry, so every lookup returns its default.
		return new CreateImageRegistry(szConfigPath); // load the correct properties file
	}

	/**
	 * reads properties passed to Java
	 * @return
	 */
	private HashMap<String,String> processRequestProperties()
	{
		// pass attribute mapping properties to ANT since they may be needed
		final HashMap<String,String> mapSettings = new HashMap<String,String>();
		final HashMap<String,String> srcSettings = new HashMap<String,String>();

		// Rebuilt on each call; the same map is returned and then assigned again by translate().
		m_masterSettings = new HashMap<String,String>();

		String szCurSetting; // temp variable

		final String szMasterSettingsList = getPropertyHelper(SETTINGS_LIST_PROPERTY);
		// A missing settings.list gives "", which splits into one empty name skipped below; split
		// also drops the trailing empty entry left by the closing comma.
		final String[] settingNames = szMasterSettingsList.split(",");
		for(final String szRawSetting : settingNames)
		{
			if(szRawSetting.length() > 0) // ignore empty blanks 
			{
				if(szRawSetting.startsWith(MAP_PREFIX)) // strip off identifier and store to be passed to ANT logic
				{
					szCurSetting = szRawSetting.substring(MAP_PREFIX.length());
					// The value is read with the full original name, but the key is stored
					// prefix-free and lowercased; repeated names keep the last value.
					mapSettings.put(szCurSetting.toLowerCase(), getPropertyHelper(szRawSetting));
				}
				else
					if(szRawSetting.startsWith(SRC_PREFIX)) // strip off identifier and store to be passed to ANT logic
					{
						szCurSetting = szRawSetting.substring(SRC_PREFIX.length());
						srcSettings.put(szCurSetting.toLowerCase(), getPropertyHelper(szRawSetting));
					}
					else
					{
						// Plain names are lowercased only as keys, and the value is still read
						// under the original case.
						m_masterSettings.put(szRawSetting.toLowerCase(), getPropertyHelper(szRawSetting));
					}
			}
		}

		// place mapped attrs into master properties list if they are not there already
		for(final Map.Entry<String,String> entry : mapSettings.entrySet()) {
			// Plain settings win over map settings, and map settings win over src settings with
			// the same stripped name.
			if(!m_masterSettings.containsKey(entry.getKey())) m_masterSettings.put(entry.getKey(), entry.getValue());
		}
		// place source attributes into the master list if they are not there already
		for(final Map.Entry<String,String> entry : srcSettings.entrySet()) {
			if(!m_masterSettings.containsKey(entry.getKey())) m_masterSettings.put(entry.getKey(), entry.getValue());
		}
		
		return m_masterSettings;
	}

	/**
	 * this method checks for a java property and returns "" if not set
	 * @param szPropName
	 * @return
	 */
	private String getPropertyHelper(final String szPropName)
	{
		// An unset property yields "".
		return getPropertyHelper(szPropName,"");
	}
	
	/**
	 * allow for a fall back value if the property does not exist
	 * @param szPropName
	 * @param szDefault
	 * @return
	 */
	private String getPropertyHelper(final String szPropName, final String szDefault)
	{
		String szRet = null ;
		try {
		 // An empty name throws IllegalArgumentException and a null name a NullPointerException;
		 // both are swallowed and the default is returned.
		 szRet = System.getProperty(szPropName);
		}catch (IllegalArgumentException ex) {
			// Silently ignore empty property name
		}catch (Exception ex) {
			// Silently ignore any property fetching problems
		}

		if(szRet == null) szRet = szDefault;
		return szRet;
	}   // end of private getPropertyHelper
	
	/**
	 * Registry class to support more typed access to properties read from a configuration file.
	 */
	private class CreateImageRegistry
	{

		private Properties m_props = null;

		public CreateImageRegistry(final String szConfigPath)
		{
			m_props = new Properties();
			if(szConfigPath != null)
			{
				try(final FileInputStream inStr = new FileInputStream(szConfigPath))
				{
					// A missing or unreadable file leaves the properties empty with no error
					// reported.
					m_props.load(inStr);
				}
				catch(final IOException ex)
				{
				}
			}
		}

		public String getStringProperty(final String szPropName, final String szDefaultValue)
		{
			return m_props.getProperty(szPropName, szDefaultValue);
		}

		public boolean getBooleanProperty(final String szPropName, final boolean bDefaultValue)
		{
			// The default is turned into "true" or "false" so one parse handles both a file value
			// and a fallback.
			final String szVal = m_props.getProperty(szPropName, Boolean.toString(bDefaultValue));
			return Boolean.parseBoolean(szVal);
		}

		public String[] getStringArrayProperty(final String szPropName, final String szDefaultValue)
		{
			final String szRawValue = m_props.getProperty(szPropName, szDefaultValue);
			return createStringArray(szRawValue, null);
		}

		private String[] createStringArray(final String szValue, String szDelimiter)
		{
			// A null value gives a null array rather than an empty one.
			String[] values = null;
			if(szValue != null)
			{
				// Trimming happens only if a plain space occurs somewhere in the value, so "a\t,b"
				// keeps its tab.
				final boolean bTrim = szValue.indexOf(" ") > -1; // skip iterating when there are no spaces at all
				if(szDelimiter == null) szDelimiter = ",";
				values = szValue.split(szDelimiter);

				String rawValue; // temporary raw value
				String trimmed; // temporary storage for updated value
				for(int index = 0; bTrim && index < values.length; index++)
				{
					// we want to trim all surrounding empty spaces from the values
					rawValue = values[index];
					trimmed = rawValue.trim();
					values[index] = trimmed;
				}
			}
			return values;
		}
	}

}
