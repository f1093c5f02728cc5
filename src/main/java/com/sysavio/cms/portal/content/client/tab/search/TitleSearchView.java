package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.series.SeriesTitleView;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.LazyView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AnchorTokenizer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewAnchorChangeEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewAnchorChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Delegates to TitleSearchPanel to create and handle user entry into search selection page and user return from the
 * search results page
 *
 */
class TitleSearchView extends LazyView {
    /**
     * Stays null until LazyView calls createWidget; getAnchor allows for that, but setWidgetAnchor
     * does not.
     */
    private TitleSearchPanel widget = null;

    private WidgetMenuItem.AnchorChangeListener anchorChangeNotifier;
    private UiCriteriaMode criteriaMode;

    private static final String SCHEDULE_ID = "scheduleId";
    private static final String TITLE_LIST_ID = "titleListId";
    private static final String LICENSE_ID = "licenseId";
    private static final String OFFER_ID = "offerTitleId";
    private static final String ACTION = "action";
    private static final String REQUEST_KEY = "request_key";
    private static final String TITLE_ID = "titleId";
    private static final String LIST_OF_ASSET_IDS = "listOfAssetIds";
    private static final String CONTENT_SEARCH_ANCHOR = "Content.Search";
    private static final String RETURN_ANCHOR = "returnAnchor";

    public TitleSearchView(UiCriteriaMode criteriaMode) {

        this.criteriaMode = criteriaMode;
    }

    @Override
    protected Widget createWidget() {
        //Determine what type of panel need to be created for Episode or Series search
        widget = new TitleSearchPanel(ClientAuthorizationManager.getSecurity(), criteriaMode);
        // The notifier may arrive before the widget exists; setAnchorChangeNotifier covers the
        // other order.
        if (anchorChangeNotifier != null) {
            widget.setAnchorChangeNotifier(anchorChangeNotifier);
        }

        return widget;
    }

    // Invoked when changes are made in the search page, e.g. criteria chosen, search results clicked (sending use to title view page) or returning from title view page to search results panel
    @Override
    public String getAnchor() {

        // Validate that the widget exists in case this is called immediately after an error.
        if (widget == null) {
            // Null here means there is no anchor to report yet.
            return null;
        }

        if (widget.isShowingSearchResultsView()) {
            // Get the widget showing below the criteria controls - either search results panel, or the titleview page.
            Widget searchResultWidget = widget.getSearchResultsView();

            // return the appropriate anchor for the result (e.g. getting details page of title from clicking on search result)
            if (searchResultWidget instanceof TitleView) {
                // An open title view supplies its own anchor, so returning to it restores the same
                // title.
                return ((TitleView)searchResultWidget).getAnchor();
            }

            return "Results";
        }

        Map<String, String> anchorTokens = new HashMap<String, String>();

        // Zero means unset, so only ids that are actually set go into the anchor, and the view
        // input is not mistaken for a real id.
        if (widget.getTitleListViewInput().getScheduleId() != 0L) {
            long scheduleId = widget.getTitleListViewInput().getScheduleId();
            anchorTokens.put(SCHEDULE_ID, String.valueOf(scheduleId));
        }

        if (widget.getTitleListViewInput().getTitleListId() != 0L) {
            long titleListId = widget.getTitleListViewInput().getTitleListId();
            anchorTokens.put(TITLE_LIST_ID, String.valueOf(titleListId));
        }

        if (widget.getTitleListViewInput().getLicenseId() != 0L) {
            long licenseId = widget.getTitleListViewInput().getLicenseId();
            anchorTokens.put(LICENSE_ID, String.valueOf(licenseId));
        }

        if (widget.getTitleListViewInput().getOfferTitleId() != 0L) {
            long offerTitleId = widget.getTitleListViewInput().getOfferTitleId();
            anchorTokens.put(OFFER_ID, String.valueOf(offerTitleId));
        }

        // Action and asset ids are written only together with a request key, to match how
        // setWidgetAnchor reads them back.
        if (widget.getRequestKey() != null) {
            anchorTokens.put(REQUEST_KEY, widget.getRequestKey().toString());
            if (widget.getAction() != null) {
                anchorTokens.put(ACTION, widget.getAction());
            }

            if (widget.getListOfAssetIds() != null) {
                anchorTokens.put(LIST_OF_ASSET_IDS, widget.getListOfAssetIds());
            }
        }

        return new AnchorTokenizer().buildAnchor(anchorTokens);
    }

    // Invoked when returning to search, either from the details page (TitleView) or from search results list.
    @Override
    public void setWidgetAnchor(String anchor) {
        // Make sure the widget is in a reasonable state when returning from different anchors
        widget.reset();

        // normalize anchor with no leading '?'
        if ((anchor != null) && anchor.startsWith("?")) {
            anchor = anchor.substring(1);
        }

        AnchorTokenizer tokenizer = new AnchorTokenizer();
        Map<String, String> anchorTokens = tokenizer.parseAnchor(anchor);

        // A "titleId" token is renamed to "Id", so the check below also opens the title view for
        // it.
        if (anchorTokens.containsKey(TITLE_ID)) {
            // convert anchor to map keys appropriate for TitleView
            anchor = transformAnchor(tokenizer, anchorTokens);
        }

        if (anchorTokens.containsKey("Id")) {
            // A missing or empty return anchor falls back to Content.Search in
            // TitleViewEventHandler.
            String returnAnchor = anchorTokens.get(RETURN_ANCHOR); // save the return anchor
            TitleViewEventHandler titleViewEventHandler = new TitleViewEventHandler(returnAnchor);

            // Select the panel type according to the search mode.
            TitleView titleView;
            // Any mode other than SERIES opens the episode TitleView.
            if (criteriaMode == UiCriteriaMode.SERIES) {
                titleView = new SeriesTitleView();
            } else {
                titleView = new TitleView();
            }

            titleView.addViewCancelHandler(titleViewEventHandler);
            titleView.addViewAnchorChangeHandler(titleViewEventHandler);
            // The anchor given here is the rewritten one, with its keys renamed for TitleView.
            titleView.setAnchor(anchor);
            widget.setSearchResultsView(titleView);
            widget.showSearchResultsView();
        } else {
            // Otherwise, get the search criteria and process.
            // Retrieve the values from the anchor if they exist.
             Long scheduleId     = getLongValue(anchorTokens.get(SCHEDULE_ID));
             Long titleListId    = getLongValue(anchorTokens.get(TITLE_LIST_ID));
             Long licenseId      = getLongValue(anchorTokens.get(LICENSE_ID));
             Long offerTitleId   = getLongValue(anchorTokens.get(OFFER_ID));

            String action = anchorTokens.get(ACTION);
            Long requestKey = getLongValue(anchorTokens.get(REQUEST_KEY));
            String listOfAssetIds = anchorTokens.get(LIST_OF_ASSET_IDS);

            // Save the values from the anchor in the widget.
            if (scheduleId != null) {
                widget.getTitleListViewInput().setScheduleId(scheduleId);
            }

            if (titleListId != null) {
                widget.getTitleListViewInput().setTitleListId(titleListId);
            }

            if (licenseId != null) {
                widget.getTitleListViewInput().setLicenseId(licenseId);
            }

            if (offerTitleId != null) {
                widget.getTitleListViewInput().setOfferTitleId(offerTitleId);
            }

            // Set even when null, which clears the key; action and asset ids are kept only when a
            // key is present, as getAnchor writes them.
            widget.setRequestKey(requestKey);
            if (requestKey != null) {
                widget.setAction(action);
                widget.setListOfAssetIds(listOfAssetIds);
            }
        }
    }

    // Rename the anchor token keys to the names expected by TitleView when a row in the search results list is chosen.
    // Change the standard "titleId" key to "Id" to be compatible with the TitleView class.
    // Also change the following keys: "action", "request_key", "listOfAssetIds" to the names expected by TitleView.
    private String transformAnchor(AnchorTokenizer tokenizer, Map<String, String> anchorTokens) {
        // Keys with no entry are skipped; other tokens, including returnAnchor, go through
        // unchanged.
        renameMapKey(anchorTokens, TITLE_ID, "Id");
        renameMapKey(anchorTokens, ACTION, "Action");
        renameMapKey(anchorTokens, REQUEST_KEY, "RequestKey");
        renameMapKey(anchorTokens, LIST_OF_ASSET_IDS, "AssetIDs");

        return tokenizer.buildAnchor(anchorTokens);
    }

    // Change the name of the key value of the token pair.
    private void renameMapKey(Map<String, String> map, String oldKey, String newKey) {
        if (map.containsKey(oldKey)) {
            // If newKey is already present, its value is overwritten.
            String value = map.remove(oldKey);
            map.put(newKey, value);
        }
    }

    // Convert a string value to a long. Return null if the string does not convert.
    private Long getLongValue(String longValue) {
        // For example, "12" gives 12, while "", "  " and "abc" give null. Text with surrounding
        // spaces is checked after trimming but parsed untrimmed, so " 12" also gives null.
        if ((longValue != null) && (longValue.trim().length() > 0)) {
            try {
                return new Long(longValue);
            } catch (RuntimeException e) {
                return null;
            }
        }

        return null;
    }

    public TitleSearchPanel getTitleSearchPanel() {
        return widget;
    }

    void setAnchorChangeNotifier(WidgetMenuItem.AnchorChangeListener anchorChangeListener) {
        this.anchorChangeNotifier = anchorChangeListener;
        if (widget != null) {
            widget.setAnchorChangeNotifier(anchorChangeNotifier);
        }
    }

    // Class used when viewing a search result after clicking it in the search results list.
    private final class TitleViewEventHandler implements ViewCancelHandler, ViewAnchorChangeHandler {
        private String returnAnchor;

        public TitleViewEventHandler(String returnAnchor) {
            if ((returnAnchor == null) || returnAnchor.isEmpty()) {
                this.returnAnchor = CONTENT_SEARCH_ANCHOR;
            }
            else {
                this.returnAnchor = returnAnchor;
            }
        }

        @Override
        public void onCancel(ViewCancelEvent widgetEvent) {
            // Cancelling sends the browser history to the return anchor instead of going back a
            // step.
            History.newItem(returnAnchor);
        }

        @Override
        public void onAnchorChange(ViewAnchorChangeEvent widgetEvent) {
            delegateViewAnchorChangeEvent(widgetEvent);
        }
    }
}
