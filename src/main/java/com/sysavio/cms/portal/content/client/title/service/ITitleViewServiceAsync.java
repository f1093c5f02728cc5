/*
 * Callback-based mirror of ITitleViewService for GWT client code: it covers creating, updating,
 * drafting, rolling back, previewing, comparing and looking up titles. Each method keeps the
 * synchronous parameter list in order and adds an AsyncCallback typed to the synchronous return
 * type, with Void for void methods. Calls return at once. The result, or a thrown
 * NeptuneException, TitleServiceException or TitleValidationUIException, is delivered later to
 * onSuccess or onFailure. The two interfaces must change together, because GWT rejects an async
 * method that does not match its synchronous counterpart.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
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

import java.util.List;

/**
 * Asynchronous equivalent of {@link ITitleViewService}.
 * 
 */
//RPCType=client,validation=manual
public interface ITitleViewServiceAsync {

	/**
	 * A title that fails validation is reported through onFailure with TitleValidationUIException,
	 * not through a null result.
	 */
	public void createTitle(UITitle titleData, String orgUnit, AsyncCallback<UITitle> callback);
	
	/**
	 * The draft variant takes no org unit, matching createTitleAsDraft on the service.
	 */
	public void createTitleAsDraft(UITitle titleData, AsyncCallback<UITitle> callback);

	/**
	 * The asset ID and media path are applied after the update, and assignedTo and
	 * workFlowActionName drive the update workflow, all in the order the synchronous method
	 * declares.
	 */
	public void updateTitleMetadata(
			UITitle title,
			Long associatedAssetId,
			String mediaPath,
			String assignedTo,
			String workFlowActionName,
			AsyncCallback<UITitle> callback);
	
	/**
	 * The returned title carries the draft revision set by the server.
	 */
	public void updateTitleMetadataAsDraft(UITitle titleData, AsyncCallback<UITitle> callback);
		
	/**
	 * Applies one metadata set to every ID in titleIds, and the two flags control follow-up
	 * targeting work and default MSO population.
	 */
	public void batchUpdateTitleMetadata(
			UITitle title,
			List<Long> titleIds,
			boolean notifyTargetDeassociateRerun,
			boolean useDefaultMSOs,
			AsyncCallback<Void> callback);
	
	public void getTitle(final Long titleId, AsyncCallback<UITitle> callback);
	
	public void getTitleHistory(final Long titleId, AsyncCallback<UITitle> callback);
	
	/**
	 * onSuccess may receive null when no info exists for the named revision.
	 */
	public void getTitleRevisionInfo(final Long titleId, String revision, AsyncCallback<UITitleInfo> callback);
	
	/**
	 * The commit version of rollback, while rollbackTitleAsDraft only writes the revision to
	 * tracking.
	 */
	public void rollbackTitle(Long titleId, String revisionName, AsyncCallback<Void> callback);
	
    public void rollbackTitleAsDraft(final Long titleId, final String revision, AsyncCallback<Void> callback);
	
    public void getAvailableFilePaths(AsyncCallback<List<UIAssetFilePath>> callback);
	
	/**
	 * selectedAssetProvider fills the providerId parameter of the synchronous method.
	 */
	public void sendSelectAssetNotification(Long titleId, Long selectedAssetId, Long selectedAssetProvider, AsyncCallback<Void> callback);
		
	public void sendValidationSuccessConfirmation(Long titleId, AsyncCallback<Void> callback);

	public void sendMEDeconflictSuccessConfirmation(Long titleId,	AsyncCallback<Void> callback);

	/**
	 * packageName fills the templateName parameter of the synchronous previewTitle, and the
	 * preview output arrives as a string.
	 */
	public void previewTitle(final UIActionTitle title, String packageName,  boolean calledFromBatchPreview, AsyncCallback<String> callback);
	
	public void compareTitles(final TitleCompareRequest titleCompareRequest, final AsyncCallback<UITitleCompareData> callback);
	
	/**
	 * The result holds both previews and a pointer to a diff file when one could be generated, and
	 * splitOutput puts each XML key/value pair on its own line.
	 */
	public void compareTitlePreviews(final UIActionTitle baseTitle, final UIActionTitle comparisonTitle, final String fqn, boolean splitOutput, final AsyncCallback<UITitleCompareXmlData> callback);

    public void hasViewPermission(final Long titleId, AsyncCallback<Boolean> callback);
    
    public void getViewInfo(final UITitle title, AsyncCallback<UIViewInfo> callback);
    
    public void getTitleMetadataInfo(final Long titleId, Long siteId, Long userId, AsyncCallback<UITitleInfo> callback);

	public void isMediaPathSiteTitle(final Long titleId, AsyncCallback<Boolean> callback);

	/**
	 * Can be costly on the server, so it is meant for batch operations.
	 */
	public void getTitleMetadataInfoForBatch(final Long titleId, AsyncCallback<UITitleInfo> callback);
	
    public void searchMetadataEnhancement(UITitle title, AsyncCallback<UIMetadataEnhInfo> callback);

    /**
     * Tells the server that a request ID from searchMetadataEnhancement is no longer needed.
     */
    public void cleanUpMetadataEnhancementRequest(String requestId, AsyncCallback<Void> callback);

    public void syncAllMetadataSpecIdIndexWithPlugins(AsyncCallback<UITitleMetadataPluginsSyncedResult> callback);
}
