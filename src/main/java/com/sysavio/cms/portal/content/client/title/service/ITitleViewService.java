package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.title.model.UIActionTitle;
import com.sysavio.cms.portal.content.client.title.model.UIMetadataEnhInfo;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.UITitleMetadataPluginsSyncedResult;
import com.sysavio.cms.portal.content.client.title.model.UIViewInfo;
import com.sysavio.cms.portal.content.client.title.model.compare.TitleCompareRequest;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareXmlData;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFilePath;
import com.sysavio.cms.portal.content.client.title.view.metadata.UITitleInfo;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Service proxy for handling title detail views.
 * 
 */
@RemoteServiceRelativePath("service/content/title/ITitleViewService")
public interface ITitleViewService extends RemoteService {

	/**
	 * Creates a new title within the title system.
	 * 
	 * @param titleData initial title data
	 * @return new title data created from title system
	 * @throws NeptuneException if any error occurred
	 * @throws TitleValidationUIException if the title fails client-side validation in the client.
	 * @throws TitleServiceException if any error occurred in the Title system itself.
	 */
	public UITitle createTitle(final UITitle titleData, String orgUnit) throws NeptuneException,
			TitleServiceException, TitleValidationUIException;

	/**
	 * Saves the provided title as a draft.
	 * 
	 * @param titleData title data to save as a draft
	 * @return saved title data
	 * @throws NeptuneException if any error occurred
	 * @throws TitleServiceException if any error occurred in the Title system itself.
	 */
	public UITitle createTitleAsDraft(final UITitle titleData) throws NeptuneException, TitleServiceException;

	/**
	 * Update existing title with metadata.
	 * 
	 * @param title title to update
	 * @param associatedAssetId Parameter providing the asset ID associated with "File path" to associate with the title
	 *        after update title. Useful for establishing asset filePath query.
	 * @param mediaPath Parameter providing the file path to associate with title after update title. Useful for asset association.
	 * @param assignedTo Property of MPR update for update title workflow
	 * @param workFlowActionName update title workflow action name
	 * @return updated title
	 * @throws NeptuneException if any error occurred
	 * @throws TitleValidationUIException if data fails client-side validation.
	 * @throws TitleServiceException if any error occurred when calling back to title system.
	 */
	public UITitle updateTitleMetadata(final UITitle title,
			final Long associatedAssetId,
			final String mediaPath,
			final String assignedTo,
			final String workFlowActionName)
			throws NeptuneException, TitleServiceException, TitleValidationUIException;

	/**
	 * Save metadata to the wip model tracking table. The revision for title saved will be date time value.
	 * 
	 * @param title Current title
	 * @return title with revision set
	 * @throws NeptuneException if any error occurred
	 * @throws TitleServiceException if any a validation error occurred.
	 */
	public UITitle updateTitleMetadataAsDraft(final UITitle title) throws NeptuneException, TitleServiceException;
	
	/**
	 * Update multiple titles. 
	 * This saves the same metadata to many titles (list of titleId). 
	 * @param title UITitle object which contains updated metadata.
	 * @param titleIds list of target titles' IDs to be updated.
	 * @param notifyTargetDeassociateRerun if true, notifies titles for de-association, re-run templates, update to comply and/or publish already targeted content, as required.
	 * @param useDefaultMSOs If true, without changing any existing mso-over-rides for any site, populate the MSO-overrides with default MSOs for siteId=0.
	 * @throws NeptuneException
	 */
	public void batchUpdateTitleMetadata(
			final UITitle title,
			List<Long> titleIds,
			boolean notifyTargetDeassociateRerun,
			boolean useDefaultMSOs)
					throws NeptuneException, TitleServiceException;
	
    /**
     * Gets a title with the core, custom metadata, audit, targets, title property and bundle association data properties populated.
     * 
     * @param titleId title ID of title to retrieve
     * @return title data
     * @throws NeptuneException if any error occurred
     */
	public UITitle getTitle(final Long titleId) throws NeptuneException;
	
	/**
	 * Gets the specified title with the core and custom data elements populated.
	 * 
	 * @param titleId the title ID to retrieve
	 * @return UITitle
	 * @throws NeptuneException
	 */
	public UITitle getTitleHistory(final Long titleId) throws NeptuneException;
	
	/**
	 * Gets the user and audit data for the specified revision of the specified title.
	 * @param titleId the title ID to base retrieval on
	 * @param revision the revision name to base retrieval on
	 * @return the title info object, or null if none could be retrieved for the revision name
	 * @throws NeptuneException
	 */
	public UITitleInfo getTitleRevisionInfo(final Long titleId, String revision) throws NeptuneException,
	        TitleServiceException;
	
	/**
	 * Saves and commits the specified revision of the specified title to the title system.
	 * @param titleId the title ID to base retrieval on
	 * @param revision the revision name to base retrieval on
	 * @throws NeptuneException
	 * @throws TitleValidationUIException
	 */
	public void rollbackTitle(Long titleId, String revision) throws NeptuneException, TitleValidationUIException, TitleServiceException;
	
    /**
     * Saves the specified revision of the specified title to the revision tracking table.
     * @param titleId the title ID to base retrieval on
     * @param revision the revision name to base retrieval on
     * @throws NeptuneException
     */
    public void rollbackTitleAsDraft(Long titleId, String revision) throws NeptuneException, TitleServiceException;
    
	/**
	 * Get the available asset file paths.
	 * 
	 * @throws NeptuneException if any error occurred
	 * @throws TitleFileIOException if any error occurred reading the file paths from the title server.
	 */
	List<UIAssetFilePath> getAvailableFilePaths() throws NeptuneException, TitleFileIOException;
	
	/**
	 * Send select asset related title metadata properties to publish portal.
	 * 
	 * @throws NeptuneException if any error occurred
	 */
	public void sendSelectAssetNotification(Long titleId, Long assetId, Long providerId) throws NeptuneException;
	
	/**
	 * Takes only the title ID and returns nothing; failure is reported through NeptuneException.
	 */
	public void sendValidationSuccessConfirmation(Long titleId) throws NeptuneException;
	
    /**
     * Same shape as sendValidationSuccessConfirmation, used for the deconflict step.
     */
    public void sendMEDeconflictSuccessConfirmation(Long titleId) throws NeptuneException;
	
	/**
	 * Preview title.
	 * @param title title data
	 * @param templateName template name
	 * @param calledFromBatchPreview whether the preview was requested from a batch preview
	 * @return the preview output
	 * @throws NeptuneException if any error occurred
	 */
	public String previewTitle(final UIActionTitle title, String templateName, boolean calledFromBatchPreview) throws NeptuneException;
	
	/**
	 * Compare two UI actions titles by both title metadata and xml output
	 * @param titleCompareRequest the titles and configuration to compare
	 * @return the title metadata and xml data used in the compare view
	 * @throws NeptuneException
	 */
	public UITitleCompareData compareTitles(final TitleCompareRequest titleCompareRequest) throws NeptuneException;
	
	/**
	 *  Compare two UI actions titles by xml output
	 * @param baseTitle one title to compare
	 * @param comparisonTitleToCompare the other title to compare
	 * @param fqn the FQN of the output to use for comparison criteria
	 * @param splitOutput true if the backend should split each key/value pair based in the XML to it's own line, false otherwise
	 * @return title compare xml data which includes both the title previews and a pointer to the diff file (if one could be generated)
	 * @throws NeptuneException
	 */
	public UITitleCompareXmlData compareTitlePreviews(final UIActionTitle baseTitle, final UIActionTitle comparisonTitleToCompare, final String fqn, boolean splitOutput) throws NeptuneException;
	
	/**
	 * Returns a boxed Boolean, as GWT RPC results are objects.
	 */
	public Boolean hasViewPermission(final Long titleId) throws NeptuneException;

    /**
     * Get view Info for title.
     * @param title title data
     * @return title's view info
     * @throws NeptuneException if any error occurred
     */
	public UIViewInfo getViewInfo(final UITitle title) throws NeptuneException;

	/**
	 * Unlike getTitleMetadataInfoForBatch, this takes site and user IDs as well as the title ID.
	 */
	public UITitleInfo getTitleMetadataInfo(final Long titleId, Long siteId, Long userId) throws NeptuneException;

	/**
	 * Determine if the title name was associated with site defined with MediaProcess system property MEDIA_PATH_SITE_NAME.
	 * 
	 * @return  true if the title name was associated with site defined with MediaProcess system property MEDIA_PATH_SITE_NAME.
	 * @throws NeptuneException
	 */
	public Boolean isMediaPathSiteTitle(final Long titleId) throws NeptuneException;

	/**
	 * Get metadata information of a title for batch operations (potentially expensive call).
	 * 
	 * @param titleId the title ID to base retrieval on
	 * @return metadata information
	 */
	public UITitleInfo getTitleMetadataInfoForBatch(final Long titleId) throws NeptuneException;
	

    /**
     * Searches for metadata enhancement for a given title.
     * @param title the title to find enhancements for
     * @return the UIMetadataEnhInfo containing enhancements for the given title
     * @throws NeptuneException
     */
    public UIMetadataEnhInfo searchMetadataEnhancement(UITitle title) throws NeptuneException;

    /**
     * Cleans up a metadata enhancement request. Called from the client to indicate that the request is no longer needed.
     * @param requestId the ID of the request to clean up
     * @throws NeptuneException
     */
    public void cleanUpMetadataEnhancementRequest(String requestId) throws NeptuneException;

    /**
     * Synchronizes all title metadata index records with their persistent storage plugin counterparts.
     * @return a UITitleMetadataPluginsSyncedResult containing all of the records that were synchronized and any exception that occurred
     * @throws NeptuneException
     */
    public UITitleMetadataPluginsSyncedResult syncAllMetadataSpecIdIndexWithPlugins() throws NeptuneException;
    
}
