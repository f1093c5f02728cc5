package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.model.NoPartnersException;
import com.sysavio.cms.portal.content.client.model.UiInvalidQwikSrchException;
import com.sysavio.cms.portal.content.client.tab.list.ResultsLoadedHandler;
import com.sysavio.cms.portal.content.client.tab.list.TitleListPanel;
import com.sysavio.cms.portal.content.client.tab.list.TitleListViewInput;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterQuickSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UiSortInfo;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelHandler;

import java.util.EnumMap;
import java.util.Map;

/**
 * TitleSearchPanel contains logic to populate the search pane and display the search results.
 *
 */
public class TitleSearchPanel extends SimpleContainer {

    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    private final NeptuneSecurity security;
    private final TitleListViewInput titleListViewInput;
    private Long requestKey;
    private String action;
    private String listOfAssetIds;
    private String tab;

    private Integer searchId;

    private WidgetMenuItem.AnchorChangeListener anchorChangeNotifier;

    private TitleSearchHandler handler;

    private SimpleContainer searchPanel;
    private SimpleContainer criteriaPanelWrapper;
    private SearchTabPanel searchTabPanel;
    private SimpleContainer searchResultPanelWrapper;
    private SearchResultsPanel searchResultsPanel;
    private HeaderPanel headerPanel;

    private I18nContentConstants myConstants = new I18nContentConstants("content");

    private UiCriteriaMode criteriaMode;//Determines type of TitleSearchPanel for Episode / Series

    // Quick search text kept per criteria mode
    private static Map<UiCriteriaMode, String> quickSearchContents = new EnumMap<UiCriteriaMode, String>(UiCriteriaMode.class);

    // Build layout containing of criteria controls and quick search controls, place in wrapper
    public TitleSearchPanel(NeptuneSecurity security, UiCriteriaMode criteriaMode) {
        this.security = security;
        this.criteriaMode = criteriaMode;
        // All four ids start at 0, which TitleSearchView treats as unset and leaves out of the
        // anchor.
        titleListViewInput = new TitleListViewInput(0L, 0L, 0L, 0L);
        initialize();
    }

    private void initialize() {
        searchPanel = new SimpleContainer();
        searchResultPanelWrapper = new SimpleContainer();
        VerticalContainer containerPanel = new VerticalContainer();

        containerPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
        containerPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);

        containerPanel.setSpacing(5); // Include small gap between criterion rows
        containerPanel.setWidth("100%");

        // Only EPISODE and SERIES build a header, so any other mode leaves headerPanel null and
        // the next styling line fails.
        if (criteriaMode == UiCriteriaMode.EPISODE) {
            headerPanel = new HeaderPanel(myConstants.advancedSearchLabel());
        } else if (criteriaMode == UiCriteriaMode.SERIES) {
            headerPanel = new HeaderPanel(myConstants.seriesAdvancedSearchLabel());
        }

        //Format header
        headerPanel.getLabel().setStyleName("content-search-header-style");
        headerPanel.getLabel().getElement().getStyle().setProperty("margin-bottom", "10px");
        containerPanel.add(headerPanel);

        //Format Criteria Panel Wrapper
        criteriaPanelWrapper = new SimpleContainer();
        // A placeholder until showSearchView puts a SearchTabPanel in this wrapper.
        criteriaPanelWrapper.setWidget(new LabelWidget());
        containerPanel.add(criteriaPanelWrapper);

        // Place widgets in anchoring area
        searchPanel.setWidget(containerPanel); // Criteria header and controls, etc. appear first
        searchResultPanelWrapper.setWidget(new LabelWidget(""));

        // Prepare handlers
        handler = getSearchHandler();
        setWidget(searchPanel);
    }

    // Resets the TitleSearchPanel back to a pristine state when the panel is first shown.
    public void reset() {
        // The four ids go back to their unset values so getAnchor stops carrying them.
        titleListViewInput.resetInfo();
        requestKey = null;
        action = null;
        listOfAssetIds = null;
        showSearchView();
    }

    // Create new search tab panel to place in layout, with no search results shown
    public void showSearchView() {
        // Clear search results, from a result details panel or search results
        searchResultPanelWrapper.clear();
        // A new SearchTabPanel is built on every call, so criteria entered earlier are dropped
        // along with the old one.
        searchTabPanel = new SearchTabPanel(security, criteriaMode, this);
        searchTabPanel.addHeightOffsettingWidget(headerPanel);
        // The header counts toward the height offset, so the tab panel fills what is left of the
        // vertical space.
        searchTabPanel.setOffsetHeight(20);

        searchTabPanel.addTitleSearchHandler(handler);
        searchTabPanel.getQuickSearchPanel().resetFocus();

        // this wraps and fills vertical space
        criteriaPanelWrapper.setWidget(searchTabPanel);

        setWidget(searchPanel);
    }

    // Show the criteria controls and the quick search bar
    public void showPopulatedSearchPanel() {
        setWidget(searchPanel);
    }

    // Show the search results widget below the criteria controls
    public void showSearchResultsView() {
        setWidget(searchResultPanelWrapper);
    }

    boolean isShowingSearchResultsView() {
        // The results wrapper counts as shown only when it is the container's direct child; a
        // TitleView placed inside it also counts.
        if ((getWidget() != null) && (getWidget() == searchResultPanelWrapper)) {
            return true;
        }

        return false;
    }

    // Replace widget in the search result panel, containing a title list panel (the search result list)
    void setSearchResultsView(Widget widget) {
        searchResultPanelWrapper.setWidget(widget);
    }

    Widget getSearchResultsView() {
        return searchResultPanelWrapper.getWidget();
    }

    // Response to receiving search events
    private TitleSearchHandler getSearchHandler() {
        return new TitleSearchHandler() {
            public void search(TitleSearchEvent event) {
                setupSearchResultsPanel(event);
            }
        };
    }

    // Displays the search results list according to the search criteria chosen by the user.
    private void setupSearchResultsPanel(TitleSearchEvent event) {
        // A quick search is recognised only by the filter's root node type, so a quick search
        // nested under another node is treated as advanced.
        UITitleFilter filter = event.getTitleFilter();
        boolean isQuickSearch = false;

        if (filter.getRootNode() instanceof UITitleFilterQuickSearch) {
            isQuickSearch = true;
        }

        // Prevent user from performing in-page title search if they don't have the AssetManagement_View role
        if (!security.isUserInRole("AssetManagement_View")) {
            Window.alert(MESSAGES.errorUserNotAuthorizedSearchAssets());
            throw new RuntimeException(MESSAGES.errorUserNotAuthorizedSearchAssets());
        }

        // The sort info is read again from the event and must not be null, since both its column
        // and its order are passed on below.
        UiSortInfo sInfo = event.getTitleFilter().getSortInfo();
        boolean isSeries = false;
        if (criteriaMode == UiCriteriaMode.SERIES) {
            isSeries = true;
        }

        // Create the search results title list panel and places in search results wrapper.
        TitleListPanel titleListPanel = new TitleListPanel(getAnchorChangeNotifier(),
                                                           filter,
                                                           getTitleListViewInput(),
                                                           getRequestKey(),
                                                           getAction(),
                                                           getListOfAssetIds(),
                                                           null,
                                                           isQuickSearch,
                                                           isSeries,
                                                           getResultsLoadedHandler(),
                                                           event.getDisplayColumns(),
                                                           searchTabPanel.getSortColumn(sInfo),
                                                           sInfo.getSortOrder(),
                                                           searchResultPanelWrapper);
        // Wrap search results list panel in a search results panel.
        searchResultsPanel = new SearchResultsPanel(titleListPanel, isSeries, security, handler);
        // The results panel goes into the wrapper here, but the view switches to it only once
        // resultsLoaded fires.
        searchResultPanelWrapper.setWidget(searchResultsPanel);
        titleListPanel.setSearchResultsPanel(searchResultsPanel);

        // Add a handler to display search criteria again when done viewing search results.
        titleListPanel.addViewCancelHandler(new ViewCancelHandler() {
            public void onCancel(ViewCancelEvent widgetEvent) {
                // The quick search text is restored before the criteria view returns, so the user
                // sees what they last searched for.
                searchTabPanel.restoreQuickSearchText();
                // show the criteria again
                showPopulatedSearchPanel();
            }
        });
    }

    private ResultsLoadedHandler getResultsLoadedHandler() {

        return new ResultsLoadedHandler() {
            // Both load outcomes may run after the user has left this view, so the anchor notifier
            // must have been set by then.
            public void resultsFailedToLoad(Throwable error) {
                handleResultsLoadFailure(error);
            }

            public void resultsLoaded() {
                showSearchResultsView();
                // Changing the anchor to "Results" makes getAnchor report the results view, since
                // the wrapper is now the one shown.
                getAnchorChangeNotifier().anchorChanged("Results");
            }
        };
    }

    private void handleResultsLoadFailure(Throwable error) {
        if (error instanceof NoPartnersException) {
            // A missing partner or an invalid quick search keeps the current view and only shows a
            // message.
            setErrorMsgs(myConstants.noParntersErrMsg());
        } else if (error instanceof UiInvalidQwikSrchException) {
            // Show the server error message but stay on the search panel.
            String message = error.getMessage();
            if ((message == null) || message.isEmpty()) {
                // An empty server message would show nothing, so a generic server error is shown
                // instead.
                message = MESSAGES.errorServerError();
            }

            setErrorMsgs(message);
        } else {
            // Any other failure still switches to the results view, where the list panel is left
            // to show its own state.
            showSearchResultsView();
            getAnchorChangeNotifier().anchorChanged("Results");
        }
    }

    private void setErrorMsgs(String errMsg) {
        // Select the resizable container to show the message on. Typically it is the top container, but if we are on the
        // search results panel, use that container instead.
        if (isShowingSearchResultsView() && (searchResultsPanel != null)) {
            // Null or empty text clears the message on the results panel.
            searchResultsPanel.getResizableContainer().setErrorMessage((errMsg == null) || errMsg.isEmpty() ? "" : errMsg);
        } else {
            // Assumes showSearchView has already run, so searchTabPanel is not null.
            searchTabPanel.getResizableContainer().setErrorMessage(errMsg);
        }
    }

    public Long getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(Long requestKey) {
        this.requestKey = requestKey;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getListOfAssetIds() {
        return listOfAssetIds;
    }

    public void setListOfAssetIds(String listOfAssetIds) {
        this.listOfAssetIds = listOfAssetIds;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public Integer getSearchId() {
        return searchId;
    }

    public void setSearchId(Integer searchId) {
        this.searchId = searchId;
    }

    public TitleListViewInput getTitleListViewInput() {
        return titleListViewInput;
    }

    public NeptuneSecurity getSecurity() {
        return security;
    }

    public WidgetMenuItem.AnchorChangeListener getAnchorChangeNotifier() {
        return anchorChangeNotifier;
    }

    public void setAnchorChangeNotifier(WidgetMenuItem.AnchorChangeListener anchorChangeNotifier) {
        this.anchorChangeNotifier = anchorChangeNotifier;
    }

    // Get the quick search text for the given criteria mode.
    public static String getQuickSearchContent(UiCriteriaMode criteriaMode) {
        return quickSearchContents.get(criteriaMode);
    }

    // Set the above quick search text
    public static void setQuickSearchContent(UiCriteriaMode criteriaMode, String text) {
        quickSearchContents.put(criteriaMode, text);
    }

    // Remove the above quick search text for the given criteria mode.
    public static void clearQuickSearchContent(UiCriteriaMode criteriaMode) {
        // Removing the entry makes getQuickSearchContent return null for the mode instead of an
        // empty string.
        quickSearchContents.remove(criteriaMode);
    }
}
