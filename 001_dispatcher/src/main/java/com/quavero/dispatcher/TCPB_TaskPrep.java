/*
 * Turns a dispatcher translation request into a TranslationTask that carries source info, database
 * mapping info and translator options. prepareTask reads the request's primary and secondary
 * objects and its owning user and group, checks them, and hands the first pair to prepTransTask.
 * prepTransTask can stage a dataset's named-reference file, export a PLMXML file through a
 * transfer mode, find the relation between the two objects, gather item revision and BOM view
 * data, and gather workflow job details. Most values are written twice: as a user attribute, and
 * as a translator option prefixed "src." or "map.". Preference-driven lookup tables keyed by
 * translation logic and object type are loaded once and cached in fields, and prepareTask must run
 * first because it sets the argument map and owner objects the later steps read.
 */
package com.quavero.dispatcher;

import com.teamcenter.ets.request.TranslationRequest;
import com.teamcenter.ets.soa.SoaHelper;
import com.teamcenter.ets.translator.ugs.basic.TaskPrep;
import com.teamcenter.ets.util.Registry;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;
import com.teamcenter.services.strong.cad.StructureManagementService;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement;
import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.services.strong.core._2007_06.DataManagement;
import com.teamcenter.services.strong.globalmultisite.ImportExportService;
import com.teamcenter.services.strong.globalmultisite._2007_06.ImportExport;
import com.teamcenter.soa.client.FileManagementUtility;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.Dataset;
import com.teamcenter.soa.client.model.strong.EPMJob;
import com.teamcenter.soa.client.model.strong.EPMTask;
import com.teamcenter.soa.client.model.strong.Group;
import com.teamcenter.soa.client.model.strong.ImanFile;
import com.teamcenter.soa.client.model.strong.ItemRevision;
import com.teamcenter.soa.client.model.strong.PSBOMView;
import com.teamcenter.soa.client.model.strong.PSBOMViewRevision;
import com.teamcenter.soa.client.model.strong.PSViewType;
import com.teamcenter.soa.client.model.strong.Person;
import com.teamcenter.soa.client.model.strong.ReleaseStatus;
import com.teamcenter.soa.client.model.strong.RevisionRule;
import com.teamcenter.soa.client.model.strong.TransferMode;
import com.teamcenter.soa.client.model.strong.User;
import com.teamcenter.soa.client.model.strong.WorkspaceObject;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.teamcenter.translationservice.task.MappedFile;
import com.teamcenter.translationservice.task.Option;
import com.teamcenter.translationservice.task.TranslationDBMapInfo;
import com.teamcenter.translationservice.task.TranslationDBMapInfoItem;
import com.teamcenter.translationservice.task.TranslationData;
import com.teamcenter.translationservice.task.TranslationSrcInfo;
import com.teamcenter.translationservice.task.TranslationTask;
import com.teamcenter.translationservice.task.TranslationTaskUtil;
import com.teamcenter.translationservice.task.TranslatorOptions;
import com.teamcenter.translationservice.task.types.TranslationSrcInfoItemFiletypeType;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps per-request state in instance fields, so one instance holds the values of the request it
 * last prepared, and the cached preference maps stay loaded for the life of the instance.
 */
public class TCPB_TaskPrep extends TaskPrep {
	
	/**
	 * Supplies the error message texts and the fallback relation list when the relations
	 * preference is empty.
	 */
	private Registry m_registry = Registry.getRegistry("com.quavero.dispatcher.dispatcher");
	private String m_szProviderName = null;
	private String m_szTranslatorName = null;
    private User m_OwningUser = null;
    private Group m_OwningGroup = null;
	private Person m_OwningPerson = null;
	/**
	 * Translation arguments of the current request, filled in prepareTask and read by
	 * prepTransTask and ProcessJobOrTaskArgs, which fail on null if prepareTask has not run.
	 */
	private Map<String, String> m_MapTranslationArgs = null;
	/**
	 * The three lookup maps stay null until their getter first builds them from a preference, and
	 * are reused afterwards without reading the preference again.
	 */
	private HashMap<LogicTypeKey, DatasetDetails> m_DatasetImportMap = null;
	private HashMap<LogicTypeKey, DatasetDetails> m_DatasetExportMap = null;
	private HashMap<LogicTypeKey, PLMXMLDetails> m_PLMXMLExportMap = null;
	/**
	 * The job-owner and status strings start empty, so the matching options are sent as empty
	 * strings when no workflow job or release status is found.
	 */
	private String m_szJobOwningUser = "";
	private String m_szJobOwningGroup = "";
	private String m_szJobStatus = "";
	private String m_szJobOwningPerson = "";
	/**
	 * Workflow objects resolved from the "task", "root_task" and "job" arguments; later arguments
	 * can fill or replace them, as ProcessJobOrTaskArgs describes.
	 */
	private ModelObject m_epmTask = null;
	private ModelObject m_epmRootTask = null;
	private ModelObject m_epmJob = null;
	/**
	 * Names of the site preferences whose entries build the export, import and PLMXML maps and the
	 * ordered relation list.
	 */
	private static final String DS_PREF_EXPORT = "TCPB_DISPATCHER_DS_EXPORT";
	private static final String DS_PREF_IMPORT = "TCPB_DISPATCHER_DS_IMPORT";
	private static final String XML_PREF = "TCPB_DISPATCHER_PLMXML_EXPORT";
	private static final String RELATIONS_PREF = "TCPB_DISPATCHER_RELATIONS";
	/**
	 * A rev-rule value equal to this keyword, matched ignoring case, tells ExportPLMXMLFile to
	 * take the revision rule from the transfer mode instead of searching by name.
	 */
	private static final String KEYWORD_USE_TM_REVRULE = "_TM_REVRULE_";
	/**
	 * Argument keys are compared ignoring case, so "Task" and "TASK" are treated the same as
	 * "task".
	 */
	private static final String KEYWORD_TASK_ARG = "task";
	private static final String KEYWORD_ROOTTASK_ARG = "root_task";
	private static final String KEYWORD_JOB_ARG = "job";
	private static final String KEYWORD_LOGIC_ARG = "logic";
	/**
	 * Option and attribute names for the import mapping; the mapped file and type are sent as
	 * options only, the others also as map attributes.
	 */
	protected static final String KEYWORD_MAPPING_REL1 = "dest_rel";
	protected static final String KEYWORD_MAPPING_REL2 = "dest_rel2";
	protected static final String KEYWORD_MAPPING_NR = "named_ref";
	protected static final String KEYWORD_MAPPING_FILE = "dest_file";
	protected static final String KEYWORD_MAPPING_TYPE = "dest_type";
	/**
	 * Prefix put before option names whose value was also stored in the DB map info, or in the
	 * source info for SRC_PREFIX.
	 */
	protected static final String MAP_PREFIX = "map.";
	protected static final String SRC_PREFIX = "src.";
	
	/**
	 * Returns an empty task when the request has more than one primary object, because
	 * isSuperseded is set and the preparation step is skipped; otherwise the task holds one
	 * translation data entry with reference id 0.
	 */
	public TranslationTask prepareTask()
			throws Exception
	{
		TranslationTask newTask = new TranslationTask();
		// Loads all needed request properties in one call, so the getPropertyObject calls below
		// read values that are already loaded.
		request = SoaHelper.getProperties(request, new String[] { "providerName", "serviceName", 
				"primaryObjects", "secondaryObjects", "owning_user", "owning_group", "type" });
		m_szProviderName = request.getPropertyObject("providerName").getStringValue();
		m_szTranslatorName = request.getPropertyObject("serviceName").getStringValue();
	    
	    ModelObject[] primTransObjs = request.getPropertyObject("primaryObjects").getModelObjectArrayValue();
	    ModelObject[] secTransObjs = request.getPropertyObject("secondaryObjects").getModelObjectArrayValue();
	    
	    // An absent or empty object array becomes null here, which sends the request to the error
	    // branch below.
	    ModelObject firstPrimTransObj = (primTransObjs != null && primTransObjs.length > 0) ? primTransObjs[0] : null;
	    ModelObject firstSecTransObj = (secTransObjs != null && secTransObjs.length > 0) ? secTransObjs[0] : null;
	    m_MapTranslationArgs = TranslationRequest.getTranslationArgs(request);
	    
	    m_OwningUser = (User)request.getPropertyObject("owning_user").getModelObjectValue();
	    // Loads person and user_id first, because get_person and later get_user_id need those
	    // properties loaded on the client object.
	    m_OwningUser = (User)SoaHelper.getProperties(m_OwningUser, new String[] { "person", "user_id" });
	    m_OwningPerson = m_OwningUser.get_person();
	    // PA2 and PA9 are loaded here because prepTransTask later sends them as the "city" and
	    // "mailto" attributes.
	    m_OwningPerson = (Person)SoaHelper.getProperties(m_OwningPerson, new String[] { "user_name", "PA2",
	    		"PA9" });
	    
	    
	    m_OwningGroup = (Group)request.getPropertyObject("owning_group").getModelObjectValue();
	    m_OwningGroup = (Group)SoaHelper.getProperties(m_OwningGroup, new String[] { "name", "object_name" });
	    // Both first objects must exist and both must be workspace objects; each failure logs the
	    // error and throws it to the caller.
	    if(firstPrimTransObj != null && firstSecTransObj != null) {
	    	if((firstPrimTransObj instanceof WorkspaceObject && firstSecTransObj instanceof WorkspaceObject)) {
	    		this.isSuperseded = (primTransObjs != null && primTransObjs.length > 1);
	    		if(!this.isSuperseded) {
	    			// Reference id 0 names this single translation data entry, and addRefIdToTask
	    			// is given the same id.
	    			newTask = prepTransTask(newTask, (WorkspaceObject) firstPrimTransObj, (WorkspaceObject) firstSecTransObj, 0);
	    			newTask = addRefIdToTask(newTask, 0);
	    		} 
	    	} else {
			      // Reached when at least one of the two objects is not a WorkspaceObject, for
			      // example a non-workspace model object as the secondary.
			      String szMessage = m_registry.getString("TCPB_TaskPrep.nonWorkspaceObjects");
			      Exception ex = new Exception(szMessage);
			      m_zTaskLogger.error((new StringBuilder())
						.append(TCPB_TaskPrep.class).append(".").append("prepareTask()").toString(), ex);
			      throw ex;
	    	}
		} else  {
	      String szMessage = m_registry.getString("TaskPrep.nullPriAndOrSecObject");
	      Exception ex = new Exception(szMessage);
	      m_zTaskLogger.error((new StringBuilder())
					.append(TCPB_TaskPrep.class).append(".").append("prepareTask()").toString(), ex);
	      throw ex;
		}  
	    	    
	    return newTask;
	}

	
	/**
	 * Builds one TranslationData entry under iRefId and attaches a fresh TranslatorOptions to the
	 * task, so on one task a later call would replace the options of an earlier one; a null task
	 * is replaced by a new one.
	 */
	private TranslationTask prepTransTask(TranslationTask newTask, WorkspaceObject firstPrimTransObj, WorkspaceObject firstSecTransObj,
			int iRefId) throws Exception
	{
	    // Loads the name, type and owner properties before their getters are used; the secondary
	    // object needs only name and type.
	    firstPrimTransObj = 
	          (WorkspaceObject)SoaHelper.getProperties(firstPrimTransObj, new String[] {
	          "object_name", "object_type", "owning_user", "owning_group", "release_status_list" });
	    firstSecTransObj = 
	          (WorkspaceObject)SoaHelper.getProperties(firstSecTransObj, new String[] {
	          "object_name", "object_type" });
		String szPrimObjName = firstPrimTransObj.get_object_name();
		String szPrimObjType = firstPrimTransObj.get_object_type();
		String szSecObjName = firstSecTransObj.get_object_name();
		String szSecObjType = firstSecTransObj.get_object_type();
		String szItemId = "";
		String szItemRevId = "";
		String szSourceFileName = "";
		// Uses "*" as the logic unless a "logic" argument gives another, and "*" is also the
		// fallback key in every map lookup.
		String szTranslationLogic = "*";
		PSBOMViewRevision[] bvrs = null;
		boolean bExportedDataset = false;
		boolean bBomFlag = false;
		int iNonEmptyBoms = 0;
		if(newTask == null)
			newTask = new TranslationTask();
		TranslationData zTransData = new TranslationData();
		TranslationSrcInfo zTransSourceInfo = new TranslationSrcInfo();
		TranslationDBMapInfo zTransDBMapInfo = new TranslationDBMapInfo();
		// Marks the source info as holding the source file, whether that file is the staged
		// dataset file or the exported PLMXML file.
		zTransSourceInfo.setFiletype(TranslationSrcInfoItemFiletypeType.SOURCE);
		TranslatorOptions translatoroptions = new TranslatorOptions();

		// Every translation argument is passed on as an unprefixed option, because the null target
		// gives no prefix and stores no attribute.
		for(Map.Entry<String, String> entry : m_MapTranslationArgs.entrySet()) {
			SetTranslationAttribute(translatoroptions, null, entry.getKey(), 
					entry.getValue());
			if(entry.getKey().equalsIgnoreCase(KEYWORD_LOGIC_ARG))
				szTranslationLogic = entry.getValue();
		}
		// Dataset staging runs only when the dataset's type has an export entry that gives a named
		// reference to take the file from.
		if(firstPrimTransObj instanceof Dataset) {
			try {
				Dataset dataset = (Dataset)firstPrimTransObj;
				String szNamedRef = GetNamedRefForDatasetType(szTranslationLogic, szPrimObjType);
				if(szNamedRef != null) {
					// Throws when the target named reference already holds a file and updating is
					// off; the catch below logs it and the task is built without a staged dataset
					// file.
					validateDatasetForTranslation(dataset, szNamedRef);
					ImanFile srcFile = getSrcFile(dataset, szNamedRef);
					// Copies the first file of the named reference into the staging directory; its
					// local name becomes the source filename.
					File file = TranslationRequest.getFileToStaging(srcFile, stagingLoc);
					szSourceFileName = file.getName();
					zTransSourceInfo.setFilename(szSourceFileName);
					bExportedDataset = true;
					DatasetDetails importDetails = GetImportDetailsForType(szTranslationLogic, szPrimObjType);
					if(importDetails != null) {
						// Splits only at the last dot, so "part.v1.jt" gives "part.v1" and "jt",
						// and a name without a dot stays whole as the base name.
						String [] sourceFileTokens = szSourceFileName.split("\\.(?=[^\\.]+$)", 2);
						String szSourceBasename = (sourceFileTokens != null && sourceFileTokens.length > 0)? 
								sourceFileTokens[0] : "test";
						TranslationDBMapInfoItem zTranslationDBMapInfoItem = new TranslationDBMapInfoItem();
						MappedFile zMappedFile = new MappedFile();
						// The expected output file keeps the source base name with the configured
						// extension, e.g. base "part" and extension "pdf" give "part.pdf".
						zMappedFile.setName(szSourceBasename + "." + importDetails.getFileExt());
						zMappedFile.setType(importDetails.getDatasetType());
						zTranslationDBMapInfoItem.setMappedFile(zMappedFile);
						SetTranslationOption(translatoroptions, (MAP_PREFIX + KEYWORD_MAPPING_FILE), 
								(szSourceBasename + "." + importDetails.getFileExt()));
						SetTranslationOption(translatoroptions, (MAP_PREFIX + KEYWORD_MAPPING_TYPE), importDetails.getDatasetType());
						// These go through the DB map info, so they are stored as map attributes
						// and also become the options "map.named_ref", "map.dest_rel" and
						// "map.dest_rel2".
						SetTranslationAttribute(translatoroptions, zTransDBMapInfo, KEYWORD_MAPPING_NR, 
								importDetails.getNamedRef());
						SetTranslationAttribute(translatoroptions, zTransDBMapInfo, KEYWORD_MAPPING_REL1, 
								importDetails.getRelationFromRev());
						SetTranslationAttribute(translatoroptions, zTransDBMapInfo, KEYWORD_MAPPING_REL2, 
								importDetails.getRelationFromSrcDataset());
						zTransDBMapInfo.addTranslationDBMapInfoItem(zTranslationDBMapInfoItem);
					}
				}
				
			} catch (Exception ex) {
				// Any failure while staging is logged and not rethrown; preparation continues, and
				// bExportedDataset stays false if the failure came before the file was staged.
				m_zTaskLogger.error((new StringBuilder())
						.append(TCPB_TaskPrep.class).append(".").append("prepareTask()").toString(), ex);
			}
		}
		// A PLMXML export is tried when the logic and type have an entry in the PLMXML preference,
		// which can apply to datasets and other objects alike.
		String szTransferMode = GetTransferModeForType(szTranslationLogic, szPrimObjType);
		if(szTransferMode != null) {
			File xmlFile = ExportPLMXMLFile(new ModelObject[] { firstPrimTransObj }, szTransferMode, 
					GetRevRuleForType(szTranslationLogic, szPrimObjType));
			// No transfer mode of that name or a failed export gives no file, and the task is
			// built without the PLMXML source.
			if(xmlFile != null) {
				szSourceFileName = xmlFile.getName();
				// A staged dataset file stays the source filename; the PLMXML name is then only
				// passed on through the "plmxml" attribute.
				if(!bExportedDataset)
					zTransSourceInfo.setFilename(szSourceFileName);
				SetTranslationAttribute(translatoroptions, zTransSourceInfo, "plmxml", szSourceFileName);
			}
		}
		
		// The secondary object is passed as the relation's primary side and the primary object as
		// its secondary side, so it looks for relations from the secondary object to the primary
		// one.
		String szRelation = GetFirstRelation(firstSecTransObj, firstPrimTransObj);
		
		// Item and BOM data come from the primary object when it is an item revision, otherwise
		// from the secondary one; when neither is, the item ids stay empty and no BOM data is
		// added.
		if(firstPrimTransObj instanceof ItemRevision) {
			firstPrimTransObj = (ItemRevision)SoaHelper.getProperties(firstPrimTransObj, new String[] { 
					"item_id", "item_revision_id", "structure_revisions" });
			szItemId = ((ItemRevision)firstPrimTransObj).get_item_id();
			szItemRevId = ((ItemRevision)firstPrimTransObj).get_item_revision_id();
			bvrs = ((ItemRevision)firstPrimTransObj).get_structure_revisions();
			bBomFlag = (bvrs != null && bvrs.length > 0);
		} else if(firstSecTransObj instanceof ItemRevision) {
			firstSecTransObj = (ItemRevision)SoaHelper.getProperties(firstSecTransObj, new String[] { "item_id", "item_revision_id", 
					"structure_revisions" });
			szItemId = ((ItemRevision)firstSecTransObj).get_item_id();
			szItemRevId = ((ItemRevision)firstSecTransObj).get_item_revision_id();
			bvrs = ((ItemRevision)firstSecTransObj).get_structure_revisions();
		}
		// BOM attributes are written only when the chosen revision has at least one structure
		// revision.
		bBomFlag = (bvrs != null && bvrs.length > 0);
		// Resolves the workflow arguments now, so the job owner and status fields read just below
		// are filled.
		ProcessJobOrTaskArgs();
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "user", m_OwningUser.get_user_id());
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "usersgroup", m_OwningGroup.get_name());
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "mailto", m_OwningPerson.get_PA9());
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "city", m_OwningPerson.get_PA2());
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "obj", szPrimObjName);
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "typ", szPrimObjType);
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "iid", szItemId);
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "irv", szItemRevId);
		// A null relation, meaning none of the configured relations links the two objects, is sent
		// as an empty string.
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "rel", ((szRelation != null) ? szRelation : ""));
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "jobtype", TranslationRequest.getType(request));
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "jobowner_userid", m_szJobOwningUser);
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "jobowner_person", m_szJobOwningPerson);
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "jobowner_group", m_szJobOwningGroup);
		// The same release status name is sent under both "state" and "jobstatus".
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "state", m_szJobStatus);
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "jobstatus", m_szJobStatus);
		for(int inx = 0; bBomFlag && inx < bvrs.length; inx++) {
			// The suffix follows the position in the array and not the count of non-empty views:
			// the first view has no suffix, the second "_1", the third "_2". If view 0 is empty
			// and view 1 has occurrences, the attributes are "bom_rev_type_1" and so on while
			// bom_rev_count is 1.
			String szSuffix = (inx > 0) ? ("_" + inx) : "";
			PSBOMViewRevision curBvr = bvrs[inx];
			// Loads the occurrences, the view and its names before reading them; views without
			// occurrences add no attributes.
			curBvr = (PSBOMViewRevision)SoaHelper.getProperties(curBvr, new String[] { "object_name", "object_type", "bom_view",
					"bvr_occurrences" });
			
			ModelObject[] occs = curBvr.get_bvr_occurrences();
			boolean bOccsExist = (occs != null && occs.length > 0);
			if(bOccsExist)
				iNonEmptyBoms++;
			m_zTaskLogger.debug(szItemId + "/" + szItemRevId + ": bOccsExist=" + bOccsExist);
			if(bOccsExist) {
				PSBOMView curBv = curBvr.get_bom_view();
				curBv = (PSBOMView)SoaHelper.getProperties(curBv, new String[] { "view_type" });
				String szCurViewName = curBvr.get_object_name();
				String szCurViewObjType = curBvr.get_object_type();
				PSViewType curViewViewType = curBv.get_view_type();
				// The view type needs its own property load before its name can be read.
				curViewViewType = (PSViewType)SoaHelper.getProperties(curViewViewType, new String[] { "name" });
				SetTranslationAttribute(translatoroptions, zTransSourceInfo, "bom_rev_type" + szSuffix, szCurViewObjType);
				SetTranslationAttribute(translatoroptions, zTransSourceInfo, "bom_rev_name" + szSuffix, szCurViewName);
				SetTranslationAttribute(translatoroptions, zTransSourceInfo, "bom_rev_viewtype" + szSuffix, 
						curViewViewType.get_name());
			}
		}
		SetTranslationAttribute(translatoroptions, zTransSourceInfo, "bom_rev_count", Integer.toString(iNonEmptyBoms));
		// The UIDs, names and types of both objects go into the DB map info, so they become "map."
		// options as well as map attributes.
		SetTranslationAttribute(translatoroptions, zTransDBMapInfo, "priobjuid", firstPrimTransObj.getUid());
		SetTranslationAttribute(translatoroptions, zTransDBMapInfo, "primobjname", szPrimObjName);
		SetTranslationAttribute(translatoroptions, zTransDBMapInfo, "primobjtype", szPrimObjType);
		SetTranslationAttribute(translatoroptions, zTransDBMapInfo, "secobjuid", firstSecTransObj.getUid());
		SetTranslationAttribute(translatoroptions, zTransDBMapInfo, "secobjname", szSecObjName);
		SetTranslationAttribute(translatoroptions, zTransDBMapInfo, "secobjtype", szSecObjType);
		zTransData.setTranslationSrcInfo(zTransSourceInfo);
		// The data id is the text form of iRefId, and the same number keys the entry in the task.
		zTransData.setId(String.valueOf(iRefId));
		zTransData.setTranslationDBMapInfo(zTransDBMapInfo);
		newTask.addTranslationData(iRefId, zTransData);
		newTask.setTranslatorOptions(translatoroptions);
		return newTask;

	}
	
	/**
	 * Writes an attribute to the DB map info or source info when one is given and picks the
	 * matching prefix; either way it adds an option with the prefixed name. A null value is sent
	 * to the attribute as given but becomes an empty option value.
	 */
	private void SetTranslationAttribute(TranslatorOptions transOptions, Serializable srcOrMap, String szAttrName, 
			String szAttrValue) {
		String szPrefix = "";
		if(srcOrMap instanceof TranslationDBMapInfo) {
			szPrefix = MAP_PREFIX;
			TranslationTaskUtil.setUserAttrValue((TranslationDBMapInfo)srcOrMap, szAttrName, szAttrValue);
		} else if(srcOrMap instanceof TranslationSrcInfo) {
			szPrefix = SRC_PREFIX;
			TranslationTaskUtil.setUserAttrValue((TranslationSrcInfo)srcOrMap, szAttrName, szAttrValue);			
		}
		SetTranslationOption(transOptions, szPrefix + szAttrName, (szAttrValue != null) ? szAttrValue : "");
	}

	/**
	 * Skips a null or empty name; otherwise each call appends a new option, so setting the same
	 * name twice gives two options.
	 */
	private void SetTranslationOption(TranslatorOptions transOptions, String szAttrName, String szAttrValue) {
		if(szAttrName != null && szAttrName.length() > 0) {
			Option option = new Option();
			option.setName(szAttrName);
			option.setValue((szAttrValue != null) ? szAttrValue : "");
			transOptions.addOption(option);
			
		}		
	}	
	
	/**
	 * Reads the "task", "root_task" and "job" arguments in the map's iteration order. A task fills
	 * the root task and job only while they are still null, a root task replaces the root task and
	 * fills a missing job, and a job replaces the job and fills a missing root task. Then it reads
	 * the job owner names and the release status from the root task's attachments.
	 */
	private void ProcessJobOrTaskArgs() {
		for(Map.Entry<String, String> entry : m_MapTranslationArgs.entrySet()) {
			// Each argument has its own try, so a failing lookup is logged and the other arguments
			// are still processed.
			try {
				if(entry.getKey().equalsIgnoreCase(KEYWORD_TASK_ARG)) {
					m_epmTask = SoaHelper.getModelObject(entry.getValue());
					// The instanceof test also rules out null; an object of another type is kept
					// in the field, but nothing is derived from it.
					if(m_epmTask != null && (m_epmTask instanceof EPMTask)) {
						m_epmTask = SoaHelper.getProperties(m_epmTask, new String[] { "root_task", "parent_process" });
						if(m_epmRootTask == null) {
							m_epmRootTask = ((EPMTask)m_epmTask).get_root_task();
							m_epmRootTask = SoaHelper.getProperties(m_epmRootTask, new String[] { "attachments" });
						}
						if(m_epmJob == null) {
							m_epmJob = ((EPMTask)m_epmTask).get_parent_process();
							m_epmJob = SoaHelper.getProperties(m_epmJob, new String[] { "owning_group", "owning_user" });
						}
					}
				} else if(entry.getKey().equalsIgnoreCase(KEYWORD_ROOTTASK_ARG)) {
					m_epmRootTask = SoaHelper.getModelObject(entry.getValue());
					if(m_epmRootTask != null && (m_epmRootTask instanceof EPMTask)) {
						m_epmRootTask = SoaHelper.getProperties(m_epmRootTask, new String[] { "root_task", 
								"parent_process", "attachments", "release_status_attachments" });
						if(m_epmJob == null) {
							m_epmJob = ((EPMTask)m_epmRootTask).get_parent_process();
							m_epmJob = SoaHelper.getProperties(m_epmJob, new String[] { "owning_group", "owning_user" });
						}
					}					
				} else if(entry.getKey().equalsIgnoreCase(KEYWORD_JOB_ARG)) {
					m_epmJob = SoaHelper.getModelObject(entry.getValue());
					if(m_epmJob != null && (m_epmJob instanceof EPMJob)) {
						m_epmJob = SoaHelper.getProperties(m_epmJob, new String[] { "root_task", "owning_group", "owning_user" });
						if(m_epmRootTask == null) {
							m_epmRootTask = ((EPMJob)m_epmJob).get_root_task();
							m_epmRootTask = SoaHelper.getProperties(m_epmRootTask, new String[] { "release_status_attachments", 
									"attachments" });
						}
					}
				}
			} catch (Exception ex) {
				m_zTaskLogger.error((new StringBuilder())
						.append(TCPB_TaskPrep.class).append(".").append("ProcessJobOrTaskArgs()").toString(), ex);
			}
		}
		try {
			// The three owner strings are assigned only after every lookup has succeeded, so a
			// failure in any lookup leaves all three at their earlier values.
			if(m_epmJob != null) {
				User jobOwningUser = null;
				Person jobOwningPerson = null;
				Group jobOwningGroup = null;
				jobOwningUser = (User)m_epmJob.getPropertyObject("owning_user").getModelObjectValue();
				jobOwningUser = (User)SoaHelper.getProperties(jobOwningUser, new String[] { "person", "user_id" });
				jobOwningPerson = jobOwningUser.get_person();
				jobOwningPerson = (Person)SoaHelper.getProperties(jobOwningPerson, new String[] { "user_name" });
				jobOwningGroup = (Group)m_epmJob.getPropertyObject("owning_group").getModelObjectValue();
				jobOwningGroup = (Group)SoaHelper.getProperties(jobOwningGroup, new String[] { "name", "object_name" });
				m_szJobOwningUser = jobOwningUser.get_user_id();
				m_szJobOwningGroup = jobOwningGroup.get_name();
				m_szJobOwningPerson = jobOwningPerson.get_user_name();
			}
			// Each ReleaseStatus in the attachments overwrites the status name, so the last one in
			// the list decides the value.
			if(m_epmRootTask != null) {
				ModelObject[] jobStatusList = ((EPMTask)m_epmRootTask).get_attachments();
				for(int inx = 0; jobStatusList != null && inx < jobStatusList.length; inx++) {
					if(jobStatusList[inx] instanceof ReleaseStatus) {
						ReleaseStatus firstStatus = (ReleaseStatus)SoaHelper.getProperties(jobStatusList[inx], new String[] { "name" });
						m_szJobStatus = firstStatus.get_name();
					}
				}
			}
		} catch (Exception ex) {
			m_zTaskLogger.error((new StringBuilder())
					.append(TCPB_TaskPrep.class).append(".").append("ProcessJobOrTaskArgs()").toString(), ex);
		}		
	}
	
	
    /**
     * Passes silently unless the named reference already has a file and updateExistingVisData is
     * off; in that case it throws, with the named reference and the dataset's object string in the
     * message.
     */
    private void validateDatasetForTranslation(Dataset dataset, String szNamedRef)
            throws Exception
    {
        m_zTaskLogger.trace("->validateDatasetForTranslation()", 0);
        if(!updateExistingVisData && dsHlpr.hasNRFileObj(dataset, szNamedRef))
        {
            String scMessage = (new StringBuilder()).append(m_registry.getString("TaskPrep.datasetNamedRefAlreadyExists"))
            		.append(" (").append(szNamedRef).append(", ").append(dataset.get_object_string()).append(")").toString();
            Exception ex = new Exception(scMessage);
            m_zTaskLogger.error((new StringBuilder()).append(TCPB_TaskPrep.class).append(".").append("validateDatasetForTranslation()").toString(), ex);
            throw ex;
        }
        m_zTaskLogger.trace("<-validateDatasetForTranslation()", 0);
    }
	
    /**
     * Returns the first file of the named reference, even when it holds several, and throws when
     * it holds none.
     */
    private ImanFile getSrcFile(Dataset dataset, String szNamedRef)
            throws Exception
    {
        ImanFile retFile = null;
        ImanFile srcFiles[] = dsHlpr.getNRFiles(dataset, szNamedRef);
        if(srcFiles == null || srcFiles.length < 1)
        {
            String scMessage = (new StringBuilder()).append(m_registry.getString("TaskPrep.reqdNRMissing")).append(" (").append(",").append(dataset.get_object_string()).append(")").toString();
            Exception ex = new Exception(scMessage);
            m_zTaskLogger.error((new StringBuilder()).append(TCPB_TaskPrep.class).append(".").append("getSrcFile()").toString(), ex);
            throw new Exception(scMessage);
        }else
		{
			retFile = srcFiles[0];
		}
        return retFile;
    }
	
    /**
     * Tries the configured relation types in order and returns the first one under which grmSec
     * appears on the other side of grmPrim, or null. It makes one service call per type tried and
     * stops at the first match.
     */
    private String GetFirstRelation(ModelObject grmPrim, ModelObject grmSec) {
    	String retRelationName = null;
	    DataManagementService dmService = DataManagementService.getService(SoaHelper.getSoaConnection());
	    String[] relList = GetListOfPossibleRelations();
	    for(int inx = 0; relList != null && inx < relList.length; inx++) {
	    	boolean bExistingRel = doesRelationExist(dmService, grmPrim, grmSec, relList[inx]);
	    	if(bExistingRel) {
	    		retRelationName = relList[inx];
	    		break;
	    	}
	    }
	    return retRelationName;
    }
    
    /**
     * Reads the ordered relation list from the site preference; a failed or empty read falls back
     * to the registry list, whose built-in default has three relation names.
     */
    private String[] GetListOfPossibleRelations() {
    	String[] relList = null;
    	try {
    		relList = SoaHelper.getPreference(RELATIONS_PREF);
    	} catch(Exception ex) {
    		m_zTaskLogger.error((new StringBuilder()).append(TCPB_TaskPrep.class)
					.append(".").append("GetListOfPossibleRelations()").toString(), ex);
    	}
    	if(relList == null || relList.length <= 0) {
    		relList = m_registry.getStringArray("TCPB_TaskPrep.relations", 
    				"IMAN_specification,IMAN_manifestation,IMAN_Rendering");
    	}
    	return relList;
    }


    /**
     * Expands only grmPrim's relations of the one given type, without expanding item revisions,
     * and compares each related object's UID with grmSec's UID. Any partial error in the response
     * gives false.
     */
    protected static boolean doesRelationExist(DataManagementService dmService, ModelObject grmPrim, 
            ModelObject grmSec, String szRelationType)
    {
        boolean bRet = false;
        DataManagement.ExpandGRMRelationsPref relationPref = new DataManagement.ExpandGRMRelationsPref();
        DataManagement.RelationAndTypesFilter2 typeFilter = new DataManagement.RelationAndTypesFilter2();
        typeFilter.relationName = szRelationType;
        relationPref.expItemRev = false;
        relationPref.info = (new DataManagement.RelationAndTypesFilter2[] {
            typeFilter
        });
        DataManagement.ExpandGRMRelationsResponse relationResp = dmService.expandGRMRelationsForPrimary(new ModelObject[] {
            grmPrim
        }, relationPref);
        if(relationResp.serviceData.sizeOfPartialErrors() == 0)
        {
            DataManagement.ExpandGRMRelationsOutput outputs[] = relationResp.output;
            for(int inx = 0; inx < outputs.length; inx++)
            {
                DataManagement.ExpandGRMRelationsOutput grmRelations = outputs[inx];
                DataManagement.ExpandGRMRelationsData otherSideObjData[] = grmRelations.otherSideObjData;
                for(int i = 0; i < otherSideObjData.length; i++)
                {
                    DataManagement.ExpandGRMRelationsData grmRelationData = otherSideObjData[i];
                    int jnx = 0;
                    // Stops scanning as soon as a UID matches, and the two checks below then leave
                    // the outer loops early.
                    while(!bRet && jnx < grmRelationData.otherSideObjects.length) 
                    {
                        ModelObject curSec = grmRelationData.otherSideObjects[jnx];
                        bRet = curSec.getUid().equals(grmSec.getUid());
                        jnx++;
                    }
                    if(bRet)
                        break;
                }

                if(bRet)
                    return bRet;
            }

            return bRet;
        } else
        {
            return bRet;
        }
    }

    /**
     * Returns the named reference from the export entry, or null when neither the given logic nor
     * "*" has an entry for this dataset type.
     */
    private String GetNamedRefForDatasetType(String szTranslationLogic, String szDatasetType) {
    	String szRet = null;
	    DatasetDetails det = GetExportDetailsForType(szTranslationLogic, szDatasetType);
	    if(det != null)
	    	szRet = det.getNamedRef();
	    return szRet;
    }      
    
    /**
     * Looks up the exact logic first and then the "*" entry for the same type; e.g. logic "pdf"
     * and type "T" try ("pdf","T") and then ("*","T"). Keys are case-sensitive, and a "*" logic
     * skips the second lookup.
     */
    private PLMXMLDetails GetPLMXMLDetailsForType(String szTranslationLogic, String szObjectType) {
	    PLMXMLDetails det = GetPLMXMLExportMap().get(new LogicTypeKey(szTranslationLogic, szObjectType));
	    if(det == null && !szTranslationLogic.equals("*"))
	    	det = GetPLMXMLExportMap().get(new LogicTypeKey("*", szObjectType));
	    return det;    	
    }
    
    /**
     * Same two-step lookup as for PLMXML entries, on the dataset export map.
     */
    private DatasetDetails GetExportDetailsForType(String szTranslationLogic, String szObjectType) {
	    DatasetDetails det = GetDatasetExportMap().get(new LogicTypeKey(szTranslationLogic, szObjectType));
	    if(det == null && !szTranslationLogic.equals("*"))
	    	det = GetDatasetExportMap().get(new LogicTypeKey("*", szObjectType));
	    return det;
    } 
    
    /**
     * Same two-step lookup, on the import map that describes the output dataset.
     */
    private DatasetDetails GetImportDetailsForType(String szTranslationLogic, String szObjectType) {
	    DatasetDetails det = GetDatasetImportMap().get(new LogicTypeKey(szTranslationLogic, szObjectType));
	    if(det == null && !szTranslationLogic.equals("*"))
	    	det = GetDatasetImportMap().get(new LogicTypeKey("*", szObjectType));
	    return det;
    } 
    
    /**
     * Null means no PLMXML export is configured for this logic and type.
     */
    private String GetTransferModeForType(String szTranslationLogic, String szObjectType) {
	    String szRet = null;
	    PLMXMLDetails det = GetPLMXMLDetailsForType(szTranslationLogic, szObjectType);
	    if(det != null)
	    	szRet = det.getTransferMode();
	    return szRet;

    }    
    
    /**
     * Null when no entry exists or the entry has no fourth field; ExportPLMXMLFile treats null as
     * "use the transfer mode's rule if it has one".
     */
    private String GetRevRuleForType(String szTranslationLogic, String szObjectType) {
	    String szRet = null;
	    PLMXMLDetails det = GetPLMXMLDetailsForType(szTranslationLogic, szObjectType);
	    if(det != null)
	    	szRet = det.getRevRule();
	    return szRet;
    }
    
    /**
     * Each entry has the form "logic;type;namedRef"; the limit of 3 keeps any further semicolons
     * in the named reference, and entries with fewer fields are skipped. A later entry with the
     * same logic and type replaces an earlier one.
     */
    private HashMap<LogicTypeKey, DatasetDetails> GetDatasetExportMap() {
    	if(m_DatasetExportMap == null) {
    		// The map is stored before the preference is read, so a failed read leaves an empty or
    		// partial map cached, and the preference is not read again.
    		m_DatasetExportMap = new HashMap<LogicTypeKey, DatasetDetails>();
    		try {
                String[] DatasetEntries = SoaHelper.getPreference(DS_PREF_EXPORT);
                for(int inx = 0; DatasetEntries != null && inx < DatasetEntries.length; inx++) {
                    String[] curEntries = DatasetEntries[inx].split(";", 3);
                    if((curEntries == null) || (curEntries.length < 3))
                            continue;
                    m_DatasetExportMap.put(new LogicTypeKey(curEntries[0], curEntries[1]), 
                    		new DatasetDetails(curEntries[2]));
                }
    		} catch (Exception ex) {
		            m_zTaskLogger.error((new StringBuilder())
		                .append(TCPB_TaskPrep.class).append(".").append("GetDatasetExportMap()").toString(), ex);
    		}
    	}
        return m_DatasetExportMap;
    }

    /**
     * Each entry is
     * "logic;type;datasetType;namedRef;fileExt;relationFromRev[;relationFromSrcDataset]"; e.g.
     * "*;A;B;C;D;E" gives dataset type B, named reference C, extension D, relation E and no second
     * relation. Entries with fewer than six fields are skipped, and the seventh field keeps any
     * further semicolons.
     */
    private HashMap<LogicTypeKey, DatasetDetails> GetDatasetImportMap() {
    	if(m_DatasetImportMap == null) {
    		m_DatasetImportMap = new HashMap<LogicTypeKey, DatasetDetails>();
    		try {
                String[] DatasetEntries = SoaHelper.getPreference(DS_PREF_IMPORT);
                for(int inx = 0; DatasetEntries != null && inx < DatasetEntries.length; inx++) {
                    String[] curEntries = DatasetEntries[inx].split(";", 7);
                    if((curEntries == null) || (curEntries.length < 6))
                            continue;
                    m_DatasetImportMap.put(new LogicTypeKey(curEntries[0], curEntries[1]), 
                    		new DatasetDetails(curEntries[2], curEntries[3], curEntries[4], curEntries[5], 
                    				((curEntries.length > 6) ? curEntries[6] : null)));
                }
    		} catch (Exception ex) {
		            m_zTaskLogger.error((new StringBuilder())
		                .append(TCPB_TaskPrep.class).append(".").append("GetDatasetImportMap()").toString(), ex);
    		} 
    	}   	
        return m_DatasetImportMap;
    }   
    
    /**
     * Each entry is "logic;type;transferMode[;revRule]"; three fields give a null rev rule, the
     * fourth keeps any further semicolons, and shorter entries are skipped. Like the other maps,
     * it is cached even after a failed read.
     */
    private HashMap<LogicTypeKey, PLMXMLDetails> GetPLMXMLExportMap() {
    	if(m_PLMXMLExportMap == null) {
            m_PLMXMLExportMap = new HashMap<LogicTypeKey, PLMXMLDetails>();
            try {
                String[] TypeModePairs = SoaHelper.getPreference(XML_PREF);
                for(int inx = 0; TypeModePairs != null && inx < TypeModePairs.length; inx++) {
                    String[] curEntries = TypeModePairs[inx].split(";", 4);
                    if((curEntries == null) || (curEntries.length < 3))
                            continue;
                    m_PLMXMLExportMap.put(new LogicTypeKey(curEntries[0], curEntries[1]), 
                    		new PLMXMLDetails(curEntries[2], ((curEntries.length > 3) ? curEntries[3] : null)));
                }
            } catch (Exception ex) {
	            m_zTaskLogger.error((new StringBuilder())
	                .append(TCPB_TaskPrep.class).append(".").append("GetPLMXMLExportMap()").toString(), ex);
            }
    	}   	
    	return m_PLMXMLExportMap;
    }
    
    /**
     * Returns the local PLMXML file, or null when the transfer mode is not found, the export
     * reports errors or an exception occurs. If an exception comes while named-reference files are
     * being copied, the file already fetched is still returned.
     */
    private File ExportPLMXMLFile(ModelObject[] targets, String szTransferMode, String szRevRule) {
		File xmlFile = null;
	    ImportExportService pieService = ImportExportService.getService(SoaHelper.getSoaConnection());
	    // A non-empty rule asks for a BOM-aware export, and the keyword value asks for the
	    // transfer mode's own rule.
	    boolean bWithBom = (szRevRule != null && szRevRule.length() > 0);
	    boolean bUseDefault = (szRevRule != null && szRevRule.equalsIgnoreCase(KEYWORD_USE_TM_REVRULE));
		File stagingLocDir = new File(stagingLoc);
		String szStagingLocBasename = stagingLocDir.getName();
		TransferMode matchingTransferMode = null;
	    try {    		
	            ImportExport.GetPLMXMLRuleInputData get_input = new ImportExport.GetPLMXMLRuleInputData();
	            get_input.schemaFormat = "PLMXML";
	            get_input.scope = "export";
	            ImportExport.GetTransferModesResponse tm_resp = pieService.getTransferModes(get_input);
	            if(tm_resp.serviceData.sizeOfPartialErrors() == 0) {
	            	// Only export-scope PLMXML transfer modes are searched, and the first one
	            	// whose name matches ignoring case is used; partial errors in the list leave
	            	// none matched.
	            	for(TransferMode curMode : tm_resp.transferModeObjects) {
	            		curMode = (TransferMode)SoaHelper.getProperties(curMode, new String[] { "object_name", "config_objs" });
	            		if((curMode.get_object_name() != null) && (curMode.get_object_name().equalsIgnoreCase(szTransferMode))) {
	            			matchingTransferMode = curMode;
	            			break;
	            		}
	            	}	
	            }
	            if(matchingTransferMode == null)
	            	return xmlFile;
	            RevisionRule chosenRule = null;
	            // A single session option with an empty name and value is passed to the export
	            // call.
	            com.teamcenter.services.strong.globalmultisite._2007_12.ImportExport.NamesAndValues sessionOptions[] = new com.teamcenter.services.strong.globalmultisite._2007_12.ImportExport.NamesAndValues[1];
	            sessionOptions[0] = new com.teamcenter.services.strong.globalmultisite._2007_12.ImportExport.NamesAndValues();
	            sessionOptions[0].name = "";
	            sessionOptions[0].value = "";
	            // Examples: a null rule, or the keyword, takes the transfer mode's first config
	            // object when it has one; "MyRule" skips this and is found by name below. If no
	            // rule ends up chosen, the export gets a null rule.
	            if(bUseDefault || !bWithBom) {
	            	//  Pick rev rule ModelObject from the transfer mode
	            	ModelObject[] revRules = matchingTransferMode.get_config_objs();
	            	if(revRules != null && revRules.length > 0) {
	            		chosenRule = (RevisionRule)revRules[0];
	            		bWithBom = true;
	            	}
	            }
	            // The name search runs only for an explicit rule name; a null rule is excluded
	            // here even when the transfer mode supplied a rule above.
	            if(bWithBom && !bUseDefault && szRevRule != null) {
		    		StructureManagementService structService = StructureManagementService.getService(SoaHelper.getSoaConnection());
		    		StructureManagement.GetRevisionRulesResponse struct_resp = structService.getRevisionRules();
		    		if(struct_resp.serviceData.sizeOfPartialErrors() == 0) {
		    			for (StructureManagement.RevisionRuleInfo curRuleInfo : struct_resp.output) {
		    				RevisionRule curRule = curRuleInfo.revRule;
		    				curRule = (RevisionRule)SoaHelper.getProperties(curRule, new String[] { "object_name" });
		    				if(szRevRule != null && szRevRule.equalsIgnoreCase(curRule.get_object_name())) {
		    					chosenRule = curRule;
		    					break;
		    				}
		    			}
		    		}	            	
	            }
	            // The requested file name is built from the staging directory's last path part,
	            // e.g. a staging directory ending in "abc" gives "abc_plmxml.xml".
	            com.teamcenter.services.strong.globalmultisite._2010_04.ImportExport.ExportObjectsToPLMXMLResponse export_resp = pieService.exportObjectsToPLMXML(targets, matchingTransferMode, chosenRule,
	            		new String[] { "en_US" }, szStagingLocBasename + "_plmxml.xml", sessionOptions);
	            if(export_resp.serviceData.sizeOfPartialErrors() == 0 && export_resp.xmlFileTicket != null) {
	    		    // The local copy uses the file name returned by the export, which is not
	    		    // necessarily the one requested.
	    		    String szDestPath = stagingLoc + File.separator + export_resp.xmlFileTicket.fileName;
	                m_zTaskLogger.debug("Exported XML to transient volume. Copying to: " + szDestPath);
	    		    FileManagementUtility fmsUtil = new FileManagementUtility(SoaHelper.getSoaConnection());
	    		    xmlFile = fmsUtil.getTransientFile(export_resp.xmlFileTicket.ticket, szDestPath);
	    		    if(export_resp.namedRefFileTickets != null && export_resp.namedRefFileTickets.length > 0) {
		    		    String szXmlBasename = export_resp.xmlFileTicket.fileName;
			            // Strips the last extension, so "abc_plmxml.xml" gives the subdirectory
			            // "abc_plmxml" for the named-reference files.
			            String[] xmlFileTokens = export_resp.xmlFileTicket.fileName.split("\\.(?=[^\\.]+$)");
			            if(xmlFileTokens.length > 0)
			            	szXmlBasename = xmlFileTokens[0];
		    		    String szDestSubDir = stagingLoc + File.separator + szXmlBasename;
			    		File xmlDir = new File(szDestSubDir);
			    		// The mkdir result is not checked, so a directory that already exists is
			    		// simply reused.
			    		xmlDir.mkdir();
		        		for(com.teamcenter.services.strong.globalmultisite._2010_04.ImportExport.FileTicket namedRefTicket : export_resp.namedRefFileTickets) {
			    		    String szDestPath2 = szDestSubDir + File.separator + namedRefTicket.fileName;
			    		    fmsUtil.getTransientFile(namedRefTicket.ticket, szDestPath2);
		        		}
	    		    }
	            }
	    } catch (ServiceException sx) {
	            m_zTaskLogger.error((new StringBuilder())
	                .append(TCPB_TaskPrep.class).append(".").append("ExportPLMXMLFile()").toString(), sx);
	    } catch (NotLoadedException nlx) {
	            m_zTaskLogger.error((new StringBuilder())
		                .append(TCPB_TaskPrep.class).append(".").append("ExportPLMXMLFile()").toString(), nlx);
		} catch (Exception ex) {
	            m_zTaskLogger.error((new StringBuilder())
		                .append(TCPB_TaskPrep.class).append(".").append("ExportPLMXMLFile()").toString(), ex);
	    }
	    return xmlFile;
	}

	/**
	 * Map key made of translation logic and object type; equality and hash use both strings
	 * case-sensitively, so ("*","T") and ("pdf","T") are different keys.
	 */
	private class LogicTypeKey {
    	private String m_szTranslatorLogic = null;
    	private String m_szObjectType = null;
    	
    	public LogicTypeKey(String szTranslatorLogic, String szObjType) {
    		m_szTranslatorLogic = szTranslatorLogic;
    		m_szObjectType = szObjType;
    	}

    	@Override
    	public boolean equals(Object obj) {
    		if(obj == null || !(obj instanceof LogicTypeKey))
    			return false;
    		LogicTypeKey s = (LogicTypeKey)obj;
    		if(m_szTranslatorLogic.equals(s.m_szTranslatorLogic) && m_szObjectType.equals(s.m_szObjectType))
    			return true;
    		else
    			return false;    		
    	}
    	
        @Override
        public int hashCode() {
                int prime = 31;
                // Combines the two hashes as 31 times the logic hash plus the type hash, which
                // fits equals; both fields must be non-null or equals and hashCode throw.
                return (m_szTranslatorLogic.hashCode() * prime) + m_szObjectType.hashCode();

        }
	}
	
	/**
	 * Holds one dataset preference entry: export entries set only the named reference, while
	 * import entries also set the output dataset type, the file extension and up to two relations.
	 */
	private class DatasetDetails {
    	private String m_szDatasetType = null;
    	private String m_szNamedRef = null;
    	private String m_szFileExt = null;
    	private String m_szRelationRev = null;
    	private String m_szRelationSrcDataset = null;
    	/**
    	 * No constructor or setter changes this flag, so isOverwritable returns true for every
    	 * entry.
    	 */
    	private boolean m_bOverwrite = true;
    	
    	public DatasetDetails(String szNamedRef) {
    		m_szNamedRef = szNamedRef;
    	}
    	
    	public DatasetDetails(String szDatasetType, String szNamedRef, String szFileExt, String szRelationRev, String szRelationSrcDataset) {
    		m_szRelationRev = szRelationRev;
    		m_szRelationSrcDataset = szRelationSrcDataset;
    		m_szDatasetType = szDatasetType;
    		m_szNamedRef = szNamedRef;
    		m_szFileExt = szFileExt;
    	}
    	
    	public String getNamedRef() {
    		return m_szNamedRef;
    	}
    	
    	public String getRelationFromRev() {
    		return m_szRelationRev;
    	}
    	
    	public boolean isOverwritable() {
    		return m_bOverwrite;
    	}
    	
    	public String getDatasetType() {
    		return m_szDatasetType;
    	}
    	
    	public String getFileExt() {
    		return m_szFileExt;
    	}
    	
    	public String getRelationFromSrcDataset() {
    		return m_szRelationSrcDataset;
    	}
	}
	
	/**
	 * Holds one PLMXML preference entry: the transfer mode name and an optional revision rule
	 * name, which may also be the transfer-mode-rule keyword.
	 */
	private class PLMXMLDetails {
    	private String m_szRevRule = null;
    	private String m_szTransferMode = null;
    	
    	public PLMXMLDetails(String szTransferMode, String szRevRule) {
    		m_szTransferMode = szTransferMode;
    		m_szRevRule = szRevRule;
    	}
    	
    	public String getRevRule() {
    		return m_szRevRule;
    	}
    	
    	public String getTransferMode() {
    		return m_szTransferMode;
    	}
	}
}
