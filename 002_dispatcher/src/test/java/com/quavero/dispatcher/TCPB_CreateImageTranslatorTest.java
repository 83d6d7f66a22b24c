/*
 * Checks the command line that TCPB_CreateImageTranslator builds for one translator task: the
 * folder and file settings, then each task option as a -D property in the options' order, then
 * settings.list naming all of them, and the main class last.
 */
package com.quavero.dispatcher;

import static org.junit.Assert.assertEquals;

import com.teamcenter.tstk.translator.TranslatorTask;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TCPB_CreateImageTranslatorTest {
	@Test
	public void addsOptionsAndSettingsListBeforeTheMainClass() throws Exception {
		// LinkedHashMap fixes the option order, which both the -D order and settings.list are
		// expected to follow.
		Map<String, String> options = new LinkedHashMap<String, String>();
		options.put("logic", "preview");
		options.put("map.dest_file", "part.svg");
		TranslatorTask task = new TranslatorTask("7", options, new File("/in/part.txt"), new File("/out/part.txt"));
		List<String> cmd = new TCPB_CreateImageTranslator("createimage").getCommandArray(task, "/in", "part.txt", "/out", "part.txt");
		int iSize = cmd.size();
		assertEquals("com.quavero.dispatcher.TCPB_CreateImage", cmd.get(iSize - 1));
		assertEquals(Arrays.asList("-Dlogic=preview", "-Dmap.dest_file=part.svg",
				"-Dsettings.list=logicdir,inputdir,inputfile,outputdir,outputfile,logic,map.dest_file,"), cmd.subList(iSize - 4, iSize - 1));
		assertEquals(Arrays.asList("-Dinputdir=/in", "-Dinputfile=part.txt", "-Doutputdir=/out", "-Doutputfile=part.txt"),
				cmd.subList(iSize - 8, iSize - 4));
	}
}
