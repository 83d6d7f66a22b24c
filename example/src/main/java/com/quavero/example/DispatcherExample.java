package com.quavero.example;

import com.quavero.dispatcher.TCPB_CreateImageTranslator;
import com.quavero.dispatcher.TCPB_DatabaseOperation;
import com.quavero.dispatcher.TCPB_TaskPrep;
import com.teamcenter.ets.soa.SoaHelper;
import com.teamcenter.ets.util.TaskLogger;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.Dataset;
import com.teamcenter.translationservice.task.Option;
import com.teamcenter.translationservice.task.TranslationData;
import com.teamcenter.translationservice.task.TranslationTask;
import com.teamcenter.tstk.translator.TranslatorRunnable;
import com.teamcenter.tstk.translator.TranslatorTask;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Does the dispatcher's part for one request of a stand-in data file, as the host would: prepares
 * the task with TCPB_TaskPrep, runs the translator of the request's service on it, loads the result
 * with TCPB_DatabaseOperation, and prints what each step produced.
 * Arguments: the data file and the uid of the request in it.
 */
public class DispatcherExample {
	public static void main(String[] args) throws Exception {
		// Both arguments are required: the data file that the server is built from, and the uid
		// looked up in it.
		SoaHelper.connect(new File(args[0]));
		Connection connection = SoaHelper.getSoaConnection();
		ModelObject request = connection.getObject(args[1]);
		TaskLogger logger = new TaskLogger(System.out);
		File stagingDir = Files.createTempDirectory("tcpb_staging").toFile();
		File resultDir = Files.createTempDirectory("tcpb_result").toFile();

		System.out.println("== 1. TCPB_TaskPrep.prepareTask() for " + args[1]);
		TCPB_TaskPrep taskPrep = new TCPB_TaskPrep();
		taskPrep.init(request, stagingDir.getPath(), logger, true);
		TranslationTask task = taskPrep.prepareTask();
		TranslationData transData = task.getTranslationData(0);
		// A superseded request gives a task without data or options, so stopping here avoids
		// dereferencing the null options below.
		if(taskPrep.isSuperseded() || transData == null) {
			System.out.println("The request is superseded: the task is empty.");
			return;
		}
		// LinkedHashMap keeps the options in task order, which becomes the order of the -D
		// settings on the translator's command line.
		Map<String, String> options = new LinkedHashMap<String, String>();
		for(Option option : task.getTranslatorOptions().getOption()) {
			options.put(option.getName(), option.getValue());
			System.out.println("   option " + option.getName() + "=" + option.getValue());
		}
		System.out.println("   staged in " + stagingDir + ": " + String.join(", ", stagingDir.list()));

		// The request's service name is passed on as the translator's tag.
		String szTag = request.getPropertyObject("serviceName").getStringValue();
		// The source is whatever TaskPrep put in the source info: the staged dataset file, or the
		// PLMXML file when the dataset could not be staged.
		File srcFile = new File(stagingDir, transData.getTranslationSrcInfo().getFilename());
		System.out.println("== 2. TCPB_CreateImageTranslator (" + szTag + ") on " + srcFile);
		TCPB_CreateImageTranslator translator = new TCPB_CreateImageTranslator(szTag);
		// The output file takes the source's name inside the result folder; null is passed for the
		// other two arguments.
		TranslatorRunnable runnable = translator.getRunnable(null,
				new TranslatorTask("0", options, srcFile, new File(resultDir, srcFile.getName())), null);
		// The exit value is printed but not checked, so the load runs even after a failed
		// translation and works with whatever the result folder holds.
		runnable.run();
		System.out.println("   exit value " + runnable.getExitValue() + ", result folder " + resultDir + ": "
				+ String.join(", ", resultDir.list()));

		System.out.println("== 3. TCPB_DatabaseOperation.load()");
		TCPB_DatabaseOperation databaseOperation = new TCPB_DatabaseOperation();
		// The first primary and first secondary object of the request are passed as the source
		// dataset and the revision.
		databaseOperation.init(transData, resultDir.getPath(),
				request.getPropertyObject("primaryObjects").getModelObjectArrayValue()[0],
				request.getPropertyObject("secondaryObjects").getModelObjectArrayValue()[0], logger, true);
		databaseOperation.load();

		System.out.println("== The server now holds");
		// TreeMap sorts each dataset's properties by name, so the printout is in a fixed order.
		for(Dataset dataset : connection.getObjects(Dataset.class))
			System.out.println("   dataset " + dataset.getUid() + " " + new TreeMap<String, String>(dataset.getStoredProperties()));
		// Each relation prints as its parts joined by spaces.
		for(String[] relation : connection.getRelations())
			System.out.println("   relation " + String.join(" ", relation));
	}
}
