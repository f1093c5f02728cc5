package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.ContentComponent;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.UITitleOverview;
import com.sysavio.cms.portal.content.client.title.model.history.UITitleHistory;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleMetadata;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.metadata.UITitleInfo;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AnchorTokenizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Encapsulates the input parameters supplied to the Title View page. <p/>
 * 
 * The Title View page can be used in three modes:
 * <ul>
 * <li>to view one existing title at a time
 * <li>in bulk edit mode to update multiple titles with the same set of changes
 * <li>in create mode to create a new title
 * </ul>
 * Depending on the mode, a different constructor is used.
 * 
 */
public class TitleViewInput {
    private Long requestKey;
    private String action;
    private String listOfAssetIds;
    private String tabName;
    private String assetName;
    private boolean invalidAnchor;
    private String invalidAnchorField;
    private Set<Long> bulkEditTitleIds = null;
    private Long selectedAssetId;
    private String from;
    private boolean isOffer;
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();
    private ITitleViewServiceAsync viewService = (ITitleViewServiceAsync) GWT.create(ITitleViewService.class);
    private UIAssetSpecification specification = null;
    private UITitle title = null;

    // Constants for anchor parsing
    public static final String TITLE_ID_ANCHOR_KEY = "Id";
    public static final String REQUESTKEY_ANCHOR_KEY = "RequestKey";
    public static final String ACTION_ANCHOR_KEY = "Action";
    public static final String ASSET_IDS_ANCHOR_KEY = "AssetIDs";
    public static final String SELECTED_ASSET_ID_ANCHOR_KEY = "SelectedAsset.Id";
    public static final String TAB_ANCHOR_KEY = "Tab";
    public static final String ASSET_ANCHOR_KEY = "Asset";
    public static final String ACTION_SELECT = "SELECT";
    public static final String ACTION_MAP = "MAP_ASSET";
    public static final String ACTION_CORRECT = "CORRECT";
    public static final String ACTION_DECONFLICT = "DECONFLICT";
    public static final String METADATA_TAB_NAME = "Metadata";
    public static final String HISTORY_TAB_NAME = "History";
    public static final String ACTIVITY_TAB_NAME = "Activity";
    public static final String SITES_TAB_NAME = "Sites";

    /**
     * Constructor for read-only mode.
     */
    public TitleViewInput(String anchor) {
        parseAnchor(anchor);
    }

    /**
     * Constructor for creation of a new title
     * 
     * @param partnerId
     * @param contentClassId
     */
    public TitleViewInput(long partnerId, long contentClassId) {
        title = new UITitle();
        title.setPartnerId(partnerId);
        title.setContentClassId(contentClassId);
    }

    /**
     * Constructor for Title correction
     * 
     * @param titleId
     * @param requestKey
     * @param action
     * @param listOfAssetIds
     */
    public TitleViewInput(Long titleId, Long requestKey, String action, String listOfAssetIds) {
        title = new UITitle();
        title.setId(titleId);
        this.requestKey = requestKey;
        this.action = action;
        this.listOfAssetIds = listOfAssetIds;
    }

    /**
     * Constructor for bulk edit mode.
     * 
     * @param titleIds
     *            the collection of titles to be modified
     * @param contentClassId
     *            the content class to which the title set belongs
     */
    public TitleViewInput(Collection<Long> titleIds, long contentClassId) {
        title = new UITitle();
        title.setContentClassId(contentClassId);
        // The content class id is set before the empty check, but a failed check throws, so no
        // partially built input escapes the constructor.
        if (titleIds == null || titleIds.size() == 0) {
            throw new IllegalArgumentException(MESSAGES.errorCanNotPerformBulkEditOfZeroTitles());
        }
        // Titles are copied into a HashSet, so duplicate ids collapse to one and the caller's
        // collection can change later without affecting this input; iteration order is not kept,
        // so use getOrderedBulkEditTitleIds for a stable order.
        bulkEditTitleIds = new HashSet<Long>();
        bulkEditTitleIds.addAll(titleIds);
    }

    public UITitle getTitle() {
        return title;
    }

    public String getFrom() {
        return from;
    }

    public boolean isOffer() {
        return isOffer;
    }

    /**
     * boolean to determine if this title is an offer.
     * 
     * @param isOffer
     */
    public void setOffer(boolean isOffer) {
        this.isOffer = isOffer;
    }

    /**
     * 
     * @return true if the client is authorized to view Title details, otherwise false
     */
    public boolean hasTitleReadPermission() {
        return ClientAuthorizationManager
                .isAuthorized(new String[] { "AssetManagement_View" });
    }

    /**
     * 
     * @return true if the client is authorized to modify existing Titles, otherwise false
     */
    public boolean hasTitleModifyPermission() {
        return ClientAuthorizationManager
                .isAuthorized(new String[] { "AssetManagement_Modify" });
    }

    /**
     * 
     * @return true if the client is authorized to create new Titles, otherwise false
     */
    public boolean hasTitleCreatePermission() {
        return ClientAuthorizationManager
                .isAuthorized(new String[] { "AssetManagement_Create" });
    }

    /**
     * Fetch specification name. This uses the default specification name provided by the ContentComponent.
     * 
     * @return the specification name
     */
    public String getSpecificationName() {
        return getDefaultSpecificationName();
    }

    public Long getTitleId() {
        return title.getId();
    }

    /**
     * Checks whether the encapsulated title is an existing Title, or if it is being created
     * 
     * @return pre true if the encapsulated title has a title identifier not null; false otherwise
     */
    public boolean isExistingTitle() {
        return title.getId() != null;
    }

    /**
     * Checks whether this input is being used to view in BulkEdit mode
     * 
     * @return pre this title view is being used for BulkEdit
     */
    public boolean isBulkEdit() {
        return bulkEditTitleIds != null;
    }

    /**
     * Update Title once it got created
     * 
     * @param title
     */
    void updateTitle(UITitle title) {
        // Only the first save assigns the id; once set, the id of this input is never replaced by
        // a later result.
        if (getTitleId() == null) {
            this.title.setId(title.getId());
        }
        // Caches are cleared first and then refilled from the saved title, so a null history or
        // metadata in the result leaves that tab to reload from the server.
        invalidateTitle();
        this.title.setMetadata(title.getMetadata());
        this.title.setHistory(title.getHistory());
    }

    /**
     * Invalidate current title caches, to force re-loading
     */
    public void invalidateTitle() {
        invalidateMetadata();
        invalidateHistory();
    }

    /**
     * Checks whether this page is working on Site Title.
     * 
     * @return
     */
    public boolean isSiteTitle() {
        return title.getOverview().isSiteTitle();
    }

    public UITitleMetadata getMetadata() {
        return title.getMetadata();
    }

    /**
     * Shared success path for both metadata requests; the specification is always stored first, so
     * the isSeriesTitle, isCategoryTitle and isOfferTitle checks reflect the latest response.
     */
    private void onGetMetadataSuccess(AsyncCallback<UITitleInfo> callback, UITitleInfo result) {
        specification = result.getSpecification();
        // A non-null id means an existing title, so its loaded metadata replaces the local copy;
        // otherwise a blank draft is built for create or bulk edit.
        if (title.getId() != null) {
            UITitle resTitle = result.getTitle();

            // set the overview
            {
                UITitleOverview overview = resTitle.getOverview();
                // A missing overview is replaced by an empty one so that the content class name
                // from the specification can always be attached.
                if (overview == null) {
                    overview = new UITitleOverview();
                }
                overview.setContentClassName(specification.getContentClassName());
                title.setOverview(overview);
            }

            title.setMetadata(resTitle.getMetadata());
            // The content class id is taken from the server copy because a title opened from an
            // anchor carries only its id.
            this.title.setContentClassId(resTitle.getContentClassId());
            callback.onSuccess(result);

        } else {
            // if this is create mode, build a blank asset
            {
                UITitleOverview overview = new UITitleOverview();
                overview.setStatus(UITitleStatus.DRAFT);
                overview.setContentClassName(specification.getContentClassName());
                title.setOverview(overview);
                UITitleMetadata metadata = new UITitleMetadata();

                UIAssetFactory assetFactory = new UIAssetFactory();
                // The cast assumes the factory builds a group asset as the root for this
                // specification; any other type fails here with a ClassCastException.
                UIGroupAsset rootAsset = (UIGroupAsset) assetFactory.createAsset(specification, isBulkEdit());
                // only for offer content class add. We need empty reference title ids list
                // so that tree node is drawn as a parent rather than leaf
                if (overview.getContentClassName().equalsIgnoreCase("Offer")) {
                    rootAsset.setReferencedTitleIds(new ArrayList<Long>());
                }
                metadata.setRootAsset(rootAsset);
                metadata.setTitleStatus(UITitleStatus.DRAFT);
                title.setMetadata(metadata);

                // Create mode answers at once with the blank title; bulk edit needs one more round
                // trip first.
                if (bulkEditTitleIds == null || bulkEditTitleIds.size() < 1) {
                    result.setTitle(title);
                    callback.onSuccess(result);
                } else {
                    // When in bulk edit, we need the content class id and we get that from an existing title. Pick the first title in set.
                    Long bulkTitleId = bulkEditTitleIds.iterator().next();
                    viewService.getTitle(bulkTitleId, new NeptuneAsyncCallback<UITitle>() {
                        @Override
                        public void onNeptuneFailure(Throwable caught) {
                            callback.onFailure(caught);
                        }

                        @Override
                        public void onNeptuneSuccess(UITitle result) {
                            title.setContentClassId(result.getContentClassId());
                            // when we are in bulk edit we cant load the title as its an existing title and
                            // the title id is null so we set the title here externally and pass it over params
                            // in result.
                            UITitleInfo info = new UITitleInfo();
                            info.setTitle(result);
                            info.setSpecification(specification);
                            callback.onSuccess(info);
                        }
                    });
                }

            }
        }
    }

    /**
     * Fetches the information needed to populate the Metadata tab and any requisite configuration information
     * <ul>
     * <li>If this is an existing title that specification used to enhance it will be looked up, otherwise the default specification is looked up
     * <li>To fill the Metadata tab for an existing title, the encpsulated blank title will have its metadata filled
     * <li>To fill the form for a new title a blank new title will be set with a blank root metadata element to provide a starting point for data
     * entry.
     * </ul>
     * 
     * @param callback
     *            a callback to receive the UITitleInfo
     */
    public void getMetadata(final AsyncCallback<UITitleInfo> callback) {
        // Bulk edit asks for metadata by content class alone, since there is no single title id to
        // look up.
        if (bulkEditTitleIds != null) {
            // Bulk edit mode.
            viewService.getTitleMetadataInfoForBatch(title.getContentClassId(), new NeptuneAsyncCallback<UITitleInfo>() {
                public void onNeptuneFailure(Throwable caught) {
                    callback.onFailure(caught);
                }

                @Override
                public void onNeptuneSuccess(UITitleInfo result) {
                    onGetMetadataSuccess(callback, result);
                }
            });
        } else {
            // View existing title or create a new one.
            viewService.getTitleMetadataInfo(title.getId(), title.getContentClassId(), title.getPartnerId(),
                    new NeptuneAsyncCallback<UITitleInfo>() {
                        public void onNeptuneFailure(Throwable caught) {
                            callback.onFailure(caught);
                        }

                        @Override
                        public void onNeptuneSuccess(UITitleInfo result) {
                            onGetMetadataSuccess(callback, result);
                        }
                    });
        }
    }

    /**
     * Invalidate current metadata tree cache, to force re-loading
     */
    public void invalidateMetadata() {
        title.setMetadata(null);
    }

    public Set<Long> getBulkEditTitleIds() {
        return bulkEditTitleIds;
    }

    /**
     * Gets the set of bulk edit titles ordered by ID
     */
    public List<Long> getOrderedBulkEditTitleIds() {
        // Returns null rather than an empty list outside bulk edit, matching isBulkEdit.
        if (bulkEditTitleIds == null) {
            return null;
        }
        // Copying before sorting leaves the stored set untouched; for example {42, 7, 19} yields
        // [7, 19, 42].
        List<Long> titleIds = new ArrayList<Long>(bulkEditTitleIds);
        Collections.sort(titleIds);
        return titleIds;
    }

    public UITitleHistory getHistory() {
        return title.getHistory();
    }

    /**
     * Fetches title along with the requisite information needed to populate the History tab
     * <ul>
     * <li>If this is an existing title, the necessary history is looked up
     * <li>otherwise, a new blank title will be put into this object
     * </ul>
     * 
     * @param callback
     *            a callback to receive the UITitle
     */
    public void getHistory(final AsyncCallback<UITitle> callback) {
        Long titleId = title.getId();
        UITitleHistory history = title.getHistory();
        // A cached history is returned without a call; invalidateHistory or invalidateTitle must
        // run first to force a reload.
        if (history != null) {
            // already read
            callback.onSuccess(title);
        } else if (titleId != null) {
            // get existing history
            viewService.getTitleHistory(titleId, new NeptuneAsyncCallback<UITitle>() {
                @Override
                public void onNeptuneFailure(Throwable caught) {
                    callback.onFailure(caught);
                }

                @Override
                public void onNeptuneSuccess(UITitle result) {
                    // The overview is refreshed together with the history, so the status and other
                    // overview fields follow the latest server state.
                    title.setOverview(result.getOverview());
                    title.setHistory(result.getHistory());
                    callback.onSuccess(result);
                }
            });
        } else {
            // no history
            UITitleOverview overview = new UITitleOverview();
            overview.setStatus(UITitleStatus.DRAFT);
            title.setOverview(overview);
            history = new UITitleHistory();
            title.setHistory(history);
            callback.onSuccess(title);
        }
    }

    /**
     * Invalidate current history cache, to force re-loading
     */
    public void invalidateHistory() {
        title.setHistory(null);
    }

    public Long getRequestKey() {
        return requestKey;
    }

    public String getAction() {
        return action;
    }

    public String getListOfAssetIds() {
        return listOfAssetIds;
    }

    public boolean isSelectButtonVisible() {
        return ACTION_SELECT.equals(getAction());
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public boolean isInvalidAnchor() {
        return invalidAnchor;
    }

    public String getInvalidAnchorField() {
        return invalidAnchorField;
    }

    public Long getSelectedAssetId() {
        return selectedAssetId;
    }

    public void setSelectedAssetId(Long selectedAssetId) {
        this.selectedAssetId = selectedAssetId;
    }

    /**
     * Builds an anchor for the current object
     */
    public String buildAnchor() {
        // Put valid tokens with values into map
        AnchorTokenizer tokenizer = new AnchorTokenizer();
        // LinkedHashMap keeps insertion order, so tokens always come out in the fixed order below
        // and the same state always gives the same anchor.
        Map<String, String> anchorTokens = new LinkedHashMap<String, String>();

        // Only existing titles will have an id.
        if (getTitleId() != null) {
            // Only non-null fields become tokens, so parseAnchor of this anchor restores the same
            // values; the From token and the offer flag are not written.
            anchorTokens.put(TITLE_ID_ANCHOR_KEY, getTitleId().toString());
        }
        if (getRequestKey() != null) {
            anchorTokens.put(REQUESTKEY_ANCHOR_KEY, getRequestKey().toString());
        }
        if (getAction() != null) {
            anchorTokens.put(ACTION_ANCHOR_KEY, getAction());
        }
        if (getListOfAssetIds() != null) {
            anchorTokens.put(ASSET_IDS_ANCHOR_KEY, getListOfAssetIds());
        }
        if (getTabName() != null) {
            anchorTokens.put(TAB_ANCHOR_KEY, tabName);
        }
        if (getAssetName() != null) {
            anchorTokens.put(ASSET_ANCHOR_KEY, assetName);
        }
        if (getSelectedAssetId() != null) {
            anchorTokens.put(SELECTED_ASSET_ID_ANCHOR_KEY, selectedAssetId.toString());
        }
        return tokenizer.buildAnchor(anchorTokens);
    }

    /**
     * Parses a given anchor and initializes this object by updating valid fields and flagging any invalid tokens.
     * 
     * @param anchor
     *            anchor string to be parsed
     */
    private void parseAnchor(String anchor) {
        // Parsing never throws on bad numbers; a malformed id, request key or selected asset id
        // becomes null and is reported through isInvalidAnchor and getInvalidAnchorField.
        AnchorTokenizer tokenizer = new AnchorTokenizer();
        Map<String, String> anchorTokens = tokenizer.parseAnchor(anchor);

        // Parse the anchor to fill in the title identifier and the other fields
        title = new UITitle();
        // An anchor with no valid Id gives a title without an id, which isExistingTitle treats as
        // create mode.
        title.setId(parseLong(anchorTokens.get(TITLE_ID_ANCHOR_KEY), TITLE_ID_ANCHOR_KEY));
        requestKey = parseLong(anchorTokens.get(REQUESTKEY_ANCHOR_KEY), REQUESTKEY_ANCHOR_KEY);
        action = anchorTokens.get(ACTION_ANCHOR_KEY);
        listOfAssetIds = anchorTokens.get(ASSET_IDS_ANCHOR_KEY);
        tabName = anchorTokens.get(TAB_ANCHOR_KEY);
        assetName = anchorTokens.get(ASSET_ANCHOR_KEY);
        selectedAssetId = parseLong(anchorTokens.get(SELECTED_ASSET_ID_ANCHOR_KEY), SELECTED_ASSET_ID_ANCHOR_KEY);
        from = anchorTokens.get("From");
    }

    private String getDefaultSpecificationName() {
        NeptuneApplication application = NeptuneApplication.getApplication();
        ContentComponent component = application.getComponent(ContentComponent.class);
        return component.getSpecificationName();
    }

    /**
     * Parses the long value stored at an anchor token. Null values are ignored without recording an error.
     * 
     * @param value
     *            the string representation of the number. Expected format is that used by Long.parseLong
     * @param fieldName
     *            the anchor token name to be used in reporting an invalid anchor error.
     * @return the parsed value on success, or null on parse failure
     */
    private Long parseLong(String value, String fieldName) {
        // A missing token is not an error; only text that fails to parse marks the anchor as
        // invalid.
        if (value == null) {
            return null;
        }

        try {
            // Surrounding whitespace is tolerated, so " 15 " parses as 15, while "15a" or a value
            // past the Long range is rejected.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            // Only the first invalid field is recorded
            if (!invalidAnchor) {
                invalidAnchor = true;
                invalidAnchorField = fieldName;
            }
        }
        return null;
    }

    public String getContentClassName() {
        // Before metadata has loaded there is no specification, so an empty name is returned
        // instead of null.
        return specification == null ? "" : specification.getContentClassName();
    }

    public boolean isSeriesTitle() {
        // Type ids 1, 2 and 3 are compared as the code gives them; each check is false until a
        // specification has loaded.
        if ((specification == null)
                || (specification.getContentClassTypeId() != 1))
            return false;
        return true;
    }

    public boolean isCategoryTitle() {

        if ((specification == null)
                || (specification.getContentClassTypeId() != 2))
            return false;
        return true;
    }

    public boolean isOfferTitle() {
        if ((specification == null)
                || (specification.getContentClassTypeId() != 3))
            return false;
        return true;
    }

}
