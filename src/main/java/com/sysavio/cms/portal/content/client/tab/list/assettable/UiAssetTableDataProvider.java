package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.model.NoPartnersException;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.model.UiInvalidQwikSrchException;
import com.sysavio.cms.portal.content.client.rpc.title.TitleSearchService;
import com.sysavio.cms.portal.content.client.rpc.title.TitleSearchServiceAsync;
import com.sysavio.cms.portal.content.client.tab.list.TitleListPanel;
import com.sysavio.cms.portal.content.client.title.view.TitlePageHelper;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UISortOrder;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.PageFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * UiAssetTableDataProvider: data provider for the title search result table
 * 
 */
public class UiAssetTableDataProvider implements DataProvider<Long, TitleRecord> {

    /** View */
    private TitleListPanel view;

    /** List of columns that are defined as result columns. */
    private List<UiColumn> uiColumns;

    /** List of columns that are used for querying the search service */
    private List<UiColumn> uiColumnsForQuery;

    /** List of columns that are used for export */
    private List<UiColumn> uiColumnsForExport;

    /** List of columns to display */
    private List<Column<?, TitleRecord>> columns = new ArrayList<Column<?, TitleRecord>>();

    /** Default sort order */
    private SortOrder defaultSortOrder;

    /** Default sort column */
    private Column<?, TitleRecord> defaultSortColumn;

    /** List of sortable columns */
    private List<Column<?, TitleRecord>> sortableColumns = new ArrayList<Column<?, TitleRecord>>();

    /** Page feature */
    private PageFeatureImpl pageFeature;

    /**
     * Sort feature
     */
    private SortFeatureImpl<Long, TitleRecord> sortFeature;
    /**
     * holds the previous valid page, needed to check if there are no records on requested page
     */
    private int prevValidPageNumber = -1;

    /** The Content I18nContentMessages messages. */
    private I18nContentMessages displayMessages;

    /**
     * UiAssetTableDataProvider
     * 
     * @param view
     *            view
     */
    public UiAssetTableDataProvider(TitleListPanel view) {
        super();
        this.displayMessages = new I18nContentMessages();
        this.view = view;
    }

    /**
     * Initialize the query and export columns from the search result columns
     * 
     * @param searchResultsColumns
     *            search result columns
     */
    public void init(List<UiColumn> searchResultsColumns) {
        // Transfer uiColumns for query
        uiColumns = searchResultsColumns;

        // Both lists are rebuilt on each call, so calling init again discards earlier query and
        // export columns.
        uiColumnsForQuery = new ArrayList<UiColumn>();
        uiColumnsForExport = new ArrayList<UiColumn>();
        // A null column list still yields empty lists plus the content class column below.
        if (uiColumns != null) {
            for (UiColumn uiColumn : uiColumns) {
                // The thumbnail is drawn from the title id alone, so it is neither queried nor
                // exported.
                if (isThumbnailColumn(uiColumn)) {
                    continue;
                }

                // Status columns
                if (isStatusColumn(uiColumn)) {
                    // One status column is replaced by the status and missing content columns,
                    // since StatusView reads both fields.
                    StatusColumnProvider statusColumnProvider = StatusColumnProvider.getInstance();
                    uiColumnsForQuery.addAll(statusColumnProvider.getColumns());
                    uiColumnsForExport.addAll(statusColumnProvider.getColumns());
                    continue;
                }

                uiColumnsForQuery.add(uiColumn);
                uiColumnsForExport.add(uiColumn);
            }

        }

        // Add content class id
        uiColumnsForQuery.add(new UiColumn("contentClassId",
                displayMessages.columnContentClass(), false, null, UIFieldType.PMM_TITLE, false,
                UiColumn.DataType.INTEGER, false, false));
    }

    /**
     * Set the columns to display in the list
     * 
     * @param columns
     *            list of columns to display
     */
    public void setDisplayColumns(List<Column<?, TitleRecord>> columns) {
        this.columns = columns;

    }

    /**
     * Set the columns that can be sorted
     * 
     * @param columns
     *            list of sortable columns
     */
    public void setSortColumns(List<Column<?, TitleRecord>> columns) {
        this.sortableColumns = columns;

    }

    public Column<?, TitleRecord> getDefaultSortColumn() {
        return defaultSortColumn;
    }

    public SortOrder getDefaultSortOrder() {
        return this.defaultSortOrder;
    }

    /**
     * Get list of sortable columns
     * 
     * @return list of sortable columns
     */
    public List<Column<?, TitleRecord>> getSortableColumns() {
        return this.sortableColumns;
    }

    /**
     * setPageFeature
     * 
     * @param pageFeature
     *            pageFeature
     */
    public void setPageFeature(PageFeatureImpl pageFeature) {
        this.pageFeature = pageFeature;
    }

    /**
     * setSortFeature
     * 
     * @param sortFeature
     *            sortFeature
     */
    public void setSortFeature(SortFeatureImpl<Long, TitleRecord> sortFeature) {
        this.sortFeature = sortFeature;
    }

    /**
     * initialize
     * 
     * @param callback
     *            callback
     */
    public void initialize(final AsyncCallback<Void> callback) {

        // At most one quick info column is expanded; the loop stops at the first one because the
        // callback edits the list.
        boolean quickInfoIsSelected = false;
        for (final UiColumn uic : uiColumnsForQuery) {
            if (isQuickInfoColumn(uic)) {
                QuickInfoColumnProvider qInfoProvider = QuickInfoColumnProvider.getInstance();
                NeptuneAsyncCallback<List<UiColumn>> fieldCallback = new NeptuneAsyncCallback<List<UiColumn>>() {
                    public void onNeptuneFailure(Throwable caught) {
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onNeptuneSuccess(List<UiColumn> quickInfoColumns) {
                        // Marked so the rest of the table can tell the added fields came from
                        // quick info.
                        for (UiColumn c : quickInfoColumns) {
                            c.setQuickInfoField(true);
                        }
                        uiColumnsForQuery.addAll(quickInfoColumns);

                        // quickInfo column needs only for UI selection, not needed for querying search service
                        uiColumnsForQuery.remove(uic);
                        uiColumnsForExport.remove(uic);
                        callback.onSuccess(null);
                    }

                };
                // The caller's callback completes only from inside this reply, never
                // synchronously, when quick info is selected.
                qInfoProvider.getColumns(fieldCallback);
                quickInfoIsSelected = true;
                break;
            }
        }

        // Without quick info there is nothing to load, so the caller completes at once.
        if (!quickInfoIsSelected) {
            callback.onSuccess(null);
        }
    }

    @Override
    public List<Column<?, TitleRecord>> getColumns() {
        return columns;
    }

    @Override
    public void getRecord(Long key, AsyncCallback<TitleRecord> callback) {
        // Getting a single record is not supported
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getRecords(final AsyncCallback<List<TitleRecord>> callback) {
        // View is told a request is starting before the filter is read, so the busy state is shown
        // for the whole request.
        view.handleGetRecordsRequest();
        view.resetMessagePanel();

        // Get the Title Search Service
        TitleSearchServiceAsync searchService = (TitleSearchServiceAsync) GWT
                .create(TitleSearchService.class);

        // Get the filter for this Search from the view
        final UITitleFilter titleFilter = view.getTitleFilter();

        // Check page information from pageFeature to the search filter
        final boolean exceedMaxPage = checkPageInfo(titleFilter);

        // Check if sort column is asset column
        if (TableColumnNameHelper.isMetdataField(sortFeature.getSortColumnName())) {
            titleFilter.getSortInfo().setSortFieldType(UIFieldType.ASSET);

            String columnName = TableColumnNameHelper.getColumnName(sortFeature.getSortColumnName());
            titleFilter.getSortInfo().setSortColumnName(columnName);

            String colSection = TableColumnNameHelper.getSectionName(sortFeature.getSortColumnName())
                    .toUpperCase();
            titleFilter.getSortInfo().setSortColumnSection(colSection);
        } else {
            titleFilter.getSortInfo().setSortFieldType(UIFieldType.PMM_TITLE);
            titleFilter.getSortInfo().setSortColumnName(sortFeature.getSortColumnName());
        }

        // Any sort that is not ascending, including no sort column, is sent as descending.
        UISortOrder order = UISortOrder.DESCENDING;
        if (sortFeature.isAscending()) {
            order = UISortOrder.ASCENDING;
        }

        titleFilter.getSortInfo().setSortOrder(order);

        // Call the Search Service
        searchService.getTitles(titleFilter, this.uiColumnsForQuery,
                new NeptuneAsyncCallback<UISearchResult>() {
                    public void onNeptuneFailure(Throwable caught) {
                        // A record count of -1 marks the failed request in the page feature.
                        pageFeature.setRecordCount(-1);
                        // These two failures give the table an empty list but still go to
                        // handleGetRecordsFailureResponse below.
                        if (caught instanceof NoPartnersException
                                || caught instanceof UiInvalidQwikSrchException) {
                            // No partners or invalid quick search
                            // Return empty list
                            callback.onSuccess(new ArrayList<TitleRecord>());
                        } else {
                            callback.onFailure(caught);
                        }

                        view.handleGetRecordsFailureResponse(caught);

                    }

                    @Override
                    public void onNeptuneSuccess(UISearchResult result) {
                        List<TitleRecord> records = new ArrayList<TitleRecord>();
                        if (result.getTitles() == null || result.getTitles().isEmpty()) {
                            // An empty page after an earlier good page goes back to that page and
                            // alerts with the requested page number.
                            if (prevValidPageNumber != -1) {
                                final int requestedPageNumber = pageFeature.getPageNumber();
                                pageFeature.setPageNumber(prevValidPageNumber);
                                // hide the hang tight message and show the message that the last page was reached
                                view.hideBusyIndicator();
                                Window.alert(displayMessages.noRecordsFound(requestedPageNumber));
                            }
                        } else {
                            for (UISearchResultRec t : result.getTitles()) {
                                records.add(new TitleRecord(t));
                            }
                        }

                        // Assign the total count so the page feature
                        // can calculate the total number of pages
                        pageFeature.setRecordCount(result.getTotalCount());
                        pageFeature.setHasMorePages(result.isHasMoreResults());

                        // set to previous valid page executed without errors
                        prevValidPageNumber = pageFeature.getPageNumber();
                        callback.onSuccess(records);
                        // Update view response
                        view.handleGetRecordsSuccessResponse(records);

                        // Computed before the request, but shown only after results arrive, so the
                        // view update does not clear it.
                        if (exceedMaxPage) {
                            view.showErrorMessage(displayMessages.exceedMaxTitlesError());
                        }

                    }
                });

    }

    /**
     * checkPageInfo
     * 
     * @param titleFilter
     *            titleFilter
     * @return boolean
     */
    private boolean checkPageInfo(UITitleFilter titleFilter) {

        // Must come before the index is computed, since it may change the page number or size it
        // reads.
        boolean exceedMaxPage = TitlePageHelper.enhancePageFeature(this.pageFeature);

        // titleFilter pageInfo parameters
        titleFilter.getPageInfo().setStartIndex(
                (this.pageFeature.getPageNumber() - 1) * this.pageFeature.getPageSize());

        titleFilter.getPageInfo().setMaxCount(this.pageFeature.getPageSize());

        return exceedMaxPage;
    }

    @Override
    public boolean isCheckboxEnabled() {

        return this.view.hasActions();
    }

    public boolean isRecordCountEnabled() {
        // Always false, so the table never asks for a record count.
        return false;
    }

    public List<UiColumn> getExportColumns() {
        return uiColumnsForExport;
    }

    public PageFeatureImpl getPageFeature() {
        return this.pageFeature;
    }

    public static boolean isThumbnailColumn(UiColumn column) {
        return "thumbnail".equals(column.getName());
    }

    public static boolean isStatusColumn(UiColumn column) {
        return "status".equals(column.getName());
    }

    public static boolean isQuickInfoColumn(UiColumn column) {
        return "quickInfo".equals(column.getName());
    }
}
