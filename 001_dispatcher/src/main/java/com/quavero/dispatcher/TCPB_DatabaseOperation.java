package com.quavero.dispatcher;

import com.teamcenter.ets.load.DatabaseOperation;
import com.teamcenter.ets.soa.SoaHelper;
import com.teamcenter.ets.util.DataSetHelper;
import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.soa.client.model.strong.Dataset;
import com.teamcenter.soa.client.model.strong.ItemRevision;
import com.teamcenter.translationservice.task.MappedFile;
import com.teamcenter.translationservice.task.TranslationDBMapInfo;
import com.teamcenter.translationservice.task.TranslationDBMapInfoItem;
import com.teamcenter.translationservice.task.TranslationSrcInfo;
import com.teamcenter.translationservice.task.TranslationTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TCPB_DatabaseOperation extends DatabaseOperation
{
    // DataSetHelper object
    DataSetHelper m_datasetHelper = null;

    public void load() throws Exception
    {
        // Log source info
        TranslationSrcInfo zSrcInfo = transData.getTranslationSrcInfo();
        if (zSrcInfo != null)
        {
            m_zTaskLogger.info("TranslationSrcInfo:");
            m_zTaskLogger.info("   Item Id = " + TranslationTaskUtil.getUserAttrValue(zSrcInfo, "iid").get(0));
            m_zTaskLogger.info("   Revision Id = " + TranslationTaskUtil.getUserAttrValue(zSrcInfo, "irv").get(0));
            m_zTaskLogger.info("   Source Filename = " + zSrcInfo.getFilename());
        }

        // Get the TranslationDBMapInfo
        TranslationDBMapInfo zDbMapInfo = transData.getTranslationDBMapInfo();
        if (zDbMapInfo != null)
        {
            // The helper exists only when map info is present, and that is the only path that
            // reaches loadFile.
            m_datasetHelper = new DataSetHelper(m_zTaskLogger, updateExistingVisData, softFailureHandlingEnabled);
            m_zTaskLogger.info("TranslationDBMapInfo:");

            // If there is Translation Database Map Info, process each
            TranslationDBMapInfoItem[] mapInfoItems = zDbMapInfo.getTranslationDBMapInfoItem();
            // A null item array means nothing is imported.
            for( int inx = 0; mapInfoItems != null && inx < mapInfoItems.length; inx++ )
            {
                // Get the DB map file, it gives name and type of file
                MappedFile importMapFile = mapInfoItems[inx].getMappedFile();
                if( importMapFile != null )
                {
                    // File needs to be imported
                    File importFile = getResultFile(importMapFile.getName());
                    // A missing result file has already been warned about in getResultFile and is
                    // skipped without failing the task.
                    if (importFile != null) // Skip this file if not found
                    {
                        String szDatasetType = importMapFile.getType();
                        // These settings are read from the whole map info, not from the item, so
                        // every imported file gets the same dataset type settings and relations.
                        String szNamedRef = GetUserValueFromList( zDbMapInfo, "named_ref" );
                        String szRelFromSTO = GetUserValueFromList( zDbMapInfo, "dest_rel" );
                        String szRelFromPTO = GetUserValueFromList( zDbMapInfo, "dest_rel2" );

                        // The arguments go dest_rel2 first, then dest_rel, so inside loadFile the
                        // first relation parameter holds the dest_rel2 value and the second holds
                        // dest_rel.
                        loadFile(importFile, szDatasetType, szNamedRef, szRelFromPTO, szRelFromSTO);
                    }
                }
            }

        }
    }


    /**
     * Extract string value from User Value Data List
     *
     * @param zDbMapInfo   TranslationDBMapInfo object to retrieve User Value List
     * @param szSetting    Name of information to retrieve
     * @return szRet       Value of the named information, or null if absent or empty
     */
    @SuppressWarnings("rawtypes")
    private String GetUserValueFromList( TranslationDBMapInfo zDbMapInfo, String szSetting )
    {
        String szRet = null;

        List userAttrList = TranslationTaskUtil.getUserAttrValue( zDbMapInfo, szSetting );
        if( userAttrList != null && userAttrList.size() > 0 && userAttrList.get(0) != null )
        {
            szRet = userAttrList.get(0).toString();
            // An empty value counts as absent, so loadFile's null checks reject it as missing
            // information.
            if( szRet.length() <= 0 )
            {
                szRet = null;
            }
        }

        return( szRet );
    }

    /**
     * Returns the result file with the given name in the result directory.
     *
     * @param szResultFileName File name to lookup
     * @return Result file object, or null if the file does not exist.
     */
    private File getResultFile(String szResultFileName)
    {
        String scResultFileFullPath = m_scResultDir + File.separator + szResultFileName;
        File zFile = new File(scResultFileFullPath);
        if (zFile.exists())
        {
            m_zTaskLogger.info("   Result file: " + scResultFileFullPath);
        }
        else
        {
            m_zTaskLogger.warn(TCPB_DatabaseOperation.class + ".getResultFileList() result file not found " + scResultFileFullPath);
            zFile = null;
        }

        return zFile;
    }

    /**
     * Import the specified database file information into Teamcenter database.
     *
     * @param importFile    file to import
     * @param szDatasetType type of the dataset to create
     * @param szNamedRef    named reference for the file
     * @param szRelFromPTO  relation from the source dataset to the new dataset (dest_rel2)
     * @param szRelFromSTO  relation from the item revision to the new dataset (dest_rel)
     * @throws Exception
     */
    private void loadFile(File importFile, String szDatasetType, String szNamedRef,
                          String szRelFromPTO, String szRelFromSTO) throws Exception
    {
        // Determine if we are dealing with a revision or dataset
        Dataset sourceDataset = (primaryObj instanceof Dataset) ? (Dataset) primaryObj : null;
        // Only a Dataset primary with an ItemRevision secondary is handled. Any other pairing is
        // logged at the final else and nothing is loaded.
        ItemRevision sourceRev = (secondaryObj instanceof ItemRevision) ? (ItemRevision) secondaryObj : null;
        // At least one relation is required. The dataset type and named reference must both be
        // set.
        if (importFile == null || szDatasetType == null || szNamedRef == null ||
           (szRelFromSTO == null && szRelFromPTO == null))
        {
            m_zTaskLogger.info(TCPB_DatabaseOperation.class + ".loadFile() missing required information" );
        }
        else if (sourceDataset != null && sourceRev != null)
        {
            // Only the dataset relation is used when the second relation is missing
            boolean bOnlyRelFromDataset = szRelFromPTO != null && szRelFromSTO == null;

            ArrayList<String> fileList = new ArrayList<String>();
            fileList.add(importFile.getName());

            // Uses the first relation when it is the only one given, otherwise the second. The
            // flag tells the helper which case applies.
            m_datasetHelper.createInsertDataset(sourceRev, sourceDataset, szDatasetType,
                    bOnlyRelFromDataset ? szRelFromPTO : szRelFromSTO, szNamedRef, m_scResultDir, fileList,
                    bOnlyRelFromDataset);

            // Established relation from dataset to dataset if dataset to revision operation
            // was also performed
            if ( !bOnlyRelFromDataset && szRelFromPTO != null)
            {
                // Reached only when both relations are set. The dataset was attached through the
                // second relation, so it is looked up through that relation and then linked to the
                // source dataset with the first.
                Dataset targetDataset = m_datasetHelper.findDataset(sourceRev, sourceDataset, szRelFromSTO, szDatasetType);
                if( targetDataset != null )
                {
                    DataManagementService dmsObj = DataManagementService.getService(SoaHelper.getSoaConnection());
                    // Checking first keeps reruns from adding a duplicate dataset-to-dataset
                    // relation.
                    if( !TCPB_TaskPrep.doesRelationExist( dmsObj, sourceDataset, targetDataset, szRelFromPTO) )
                    {
                        SoaHelper.createRelation(sourceDataset, szRelFromPTO, targetDataset);
                    }
                }
            }
        }
        else
        {
            m_zTaskLogger.info(TCPB_DatabaseOperation.class + ".loadFile() supports only revision and dataset combinations." );
        }

    }


}
