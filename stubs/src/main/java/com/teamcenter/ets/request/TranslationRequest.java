/* Stand-in for the PLM host's client API: reads a dispatcher request object of the stand-in server. */
package com.teamcenter.ets.request;

import com.teamcenter.ets.soa.SoaHelper;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.ImanFile;
import com.teamcenter.soa.exceptions.NotLoadedException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

public class TranslationRequest {
	/**
	 * The request's property "translation_args", "name=value" pairs separated by commas, in their
	 * order.
	 */
	public static Map<String, String> getTranslationArgs(ModelObject request) throws NotLoadedException {
		Map<String, String> args = new LinkedHashMap<String, String>();
		for(String szArg : request.getPropertyObject("translation_args").getStringValue().split(",")) {
			String[] nameValue = szArg.split("=", 2);
			if(nameValue.length == 2)
				args.put(nameValue[0].trim(), nameValue[1].trim());
		}
		return args;
	}

	public static String getType(ModelObject request) throws NotLoadedException {
		return request.getPropertyObject("type").getStringValue();
	}

	/**
	 * Copies the file into the staging folder under its own name.
	 */
	public static File getFileToStaging(ImanFile file, String szStagingLoc) throws IOException {
		File srcFile = SoaHelper.getSoaConnection().getFile(file);
		File stagedFile = new File(szStagingLoc, srcFile.getName());
		Files.copy(srcFile.toPath(), stagedFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return stagedFile;
	}
}
