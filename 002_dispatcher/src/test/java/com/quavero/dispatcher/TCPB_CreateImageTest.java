/*
 * Runs TCPB_CreateImage in a child JVM on the test classpath, pointing it at the logic folder of
 * the test resources and at central.properties there, and checks its exit code and combined
 * output. Every setting reaches the child only as a -D system property, with settings.list naming
 * the ones to read.
 */
package com.quavero.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Starts TCPB_CreateImage as its users do: a JVM of its own with -D settings.
 */
public class TCPB_CreateImageTest {
	private String m_szOutput = null;

	private int run(String... defines) throws Exception {
		// The logic folder is wherever echo.xml lies on the test classpath.
		String szLogicDir = new File(getClass().getResource("/logic/echo.xml").toURI()).getParent();
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "-Dlogicdir=" + szLogicDir,
				"-Dconfigfile=" + szLogicDir + File.separator + "central.properties"));
		command.addAll(Arrays.asList(defines));
		command.add("com.quavero.dispatcher.TCPB_CreateImage");
		// stderr is merged into stdout, so reading the one stream to its end drains the child
		// before waitFor and no second pipe can fill up and block it.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		m_szOutput = new String(process.getInputStream().readAllBytes());
		return process.waitFor();
	}

	@Test
	public void runsLogicWithPlainSettingOverMapOverSrc() throws Exception {
		// color is given three ways and resolves to the plain Color, shape as map and src and
		// resolves to map's round, size only as src; the expected output also shows names matched
		// without regard to case, such as Color feeding color.
		int iExit = run("-Dsettings.list=logicdir,configfile,Logic,map.color,src.color,Color,map.Shape,src.shape,src.size",
				"-DLogic=echo", "-Dmap.color=mapped", "-Dsrc.color=source", "-DColor=plain", "-Dmap.Shape=round",
				"-Dsrc.shape=square", "-Dsrc.size=big");
		assertEquals(m_szOutput, 0, iExit);
		assertTrue(m_szOutput, m_szOutput.contains("saw color=plain shape=round size=big"));
		// AntDebug=true of echo.properties wins over the central file's false.
		assertTrue(m_szOutput, m_szOutput.contains("runAntProject(): Setting color=plain"));
	}

	@Test
	public void failingLogicExitsWith11() throws Exception {
		assertEquals(m_szOutput, 11, run("-Dsettings.list=logicdir,logic", "-Dlogic=broken"));
		assertTrue(m_szOutput, m_szOutput.contains("the logic failed"));
	}
}
