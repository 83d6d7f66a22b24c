/* Stand-in for the PLM host's client API: reads and creates datasets on the stand-in server. */
package com.teamcenter.ets.util;

import com.teamcenter.ets.soa.SoaHelper;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.Dataset;
import com.teamcenter.soa.client.model.strong.ImanFile;
import com.teamcenter.soa.client.model.strong.ItemRevision;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class DataSetHelper {
	private static final String NAMED_REF_PREFIX = "ref.";
	private final TaskLogger m_zLogger;
	private final boolean m_bUpdateExisting;

	/**
	 * The stand-in has no soft failures: every failure throws.
	 */
	public DataSetHelper(TaskLogger zLogger, boolean bUpdateExistingVisData, boolean bSoftFailureHandling) {
		m_zLogger = zLogger;
		m_bUpdateExisting = bUpdateExistingVisData;
	}

	public boolean hasNRFileObj(Dataset dataset, String szNamedRef) throws Exception {
		return getNRFiles(dataset, szNamedRef).length > 0;
	}

	/**
	 * The files under the named reference, none when the dataset has no such reference.
	 */
	public ImanFile[] getNRFiles(Dataset dataset, String szNamedRef) throws Exception {
		if(!dataset.getStoredProperties().containsKey(NAMED_REF_PREFIX + szNamedRef))
			return new ImanFile[0];
		ModelObject[] files = dataset.getPropertyObject(NAMED_REF_PREFIX + szNamedRef).getModelObjectArrayValue();
		return Arrays.copyOf(files, files.length, ImanFile[].class);
	}

	/**
	 * Puts the files of the folder under the named reference of the dataset of the type that the
	 * relation links to the revision, or to the source dataset when bRelateToDataset is set. A new
	 * dataset is created and related when there is none; an existing one has its files replaced
	 * when updateExistingVisData is on, and is refused otherwise.
	 */
	public Dataset createInsertDataset(ItemRevision rev, Dataset srcDataset, String szType, String szRelation,
			String szNamedRef, String szDir, List<String> fileNames, boolean bRelateToDataset) throws Exception {
		Connection connection = SoaHelper.getSoaConnection();
		ModelObject parent = bRelateToDataset ? srcDataset : rev;
		Dataset dataset = findDataset(parent, szRelation, szType);
		if(dataset != null && !m_bUpdateExisting)
			throw new Exception("A " + szType + " dataset is already related to " + parent.getUid() + " by " + szRelation);
		if(dataset == null) {
			dataset = (Dataset)connection.createObject("Dataset");
			dataset.getStoredProperties().put("object_type", szType);
			dataset.getStoredProperties().put("object_name", fileNames.get(0));
			dataset.getStoredProperties().put("object_string", fileNames.get(0));
			connection.addRelation(parent, szRelation, dataset);
		}
		StringBuilder sbFileUids = new StringBuilder();
		for(String szFileName : fileNames) {
			ModelObject file = connection.createObject("ImanFile");
			file.getStoredProperties().put("file", new File(szDir, szFileName).getAbsolutePath());
			sbFileUids.append((sbFileUids.length() > 0) ? "," : "").append(file.getUid());
		}
		dataset.getStoredProperties().put(NAMED_REF_PREFIX + szNamedRef, sbFileUids.toString());
		m_zLogger.info("Dataset " + dataset.getUid() + " (" + szType + ") holds " + fileNames + " under " + szNamedRef
				+ ", related to " + parent.getUid() + " by " + szRelation);
		return dataset;
	}

	/**
	 * The first dataset of the type that the relation links to the revision, or null.
	 */
	public Dataset findDataset(ItemRevision rev, Dataset dataset, String szRelation, String szType) {
		return findDataset(rev, szRelation, szType);
	}

	private Dataset findDataset(ModelObject parent, String szRelation, String szType) {
		for(ModelObject obj : SoaHelper.getSoaConnection().getRelated(parent, szRelation)) {
			if(obj instanceof Dataset && szType.equals(obj.getStoredProperties().get("object_type")))
				return (Dataset)obj;
		}
		return null;
	}
}
