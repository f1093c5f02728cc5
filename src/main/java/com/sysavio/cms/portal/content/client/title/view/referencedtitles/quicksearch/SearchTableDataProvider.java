/*
 * Supplies the quick-search title table with its columns and records. init asks the offers title
 * service for the column definitions, keeps them, and builds a title ID column followed by one
 * column per server column before reporting success. getRecords turns the current query into a
 * prefix-matching search string, wraps it with the filter node list in a title filter, copies the
 * sort column and direction from the sort feature, and asks the search service for one page of
 * titles, each converted to a TitleRecord. init should complete, and setSortFeature be called,
 * before a non-empty query is searched.
 */
package com.sysavio.cms.portal.content.client.title.view.referencedtitles.quicksearch;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.rpc.title.TitleSearchService;
import com.sysavio.cms.portal.content.client.rpc.title.TitleSearchServiceAsync;
import com.sysavio.cms.portal.content.client.tab.list.assettable.SearchResultTableColumn;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TableColumnNameHelper;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleService;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleServiceAsync;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.IUITitleFilterNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UISortOrder;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterQuickSearchListNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.model.search.UiPageInfo;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AnchorTokenizer;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTableDataProvider implements DataProvider<Long, TitleRecord>
{
    /**
     * Columns shown by the table: filled by initializeColumns, or replaced wholesale by
     * setDisplayColumns.
     */
    private List<Column<?, TitleRecord>> columns                    = new ArrayList<Column<?, TitleRecord>>();
    private String                       query                      = null;
    /**
     * Caps each search: getRecords always asks for page 0 of this size, so at most 100 hits are
     * requested per query.
     */
    private int                          MAX_PAGE_SIZE              = 100;
    /**
     * Set by prepareTitleIdColumn, so it holds the title ID column once init has succeeded.
     */
    private Column<?, TitleRecord>       defaultSortColumn;
    /**
     * After initializeColumns this refers to the same list object as columns, not a copy.
     */
    private List<Column<?, TitleRecord>> sortableColumns            = new ArrayList<Column<?, TitleRecord>>();
    /**
     * Gives getRecords the sort column name and direction; it is read on every non-empty query, so
     * it must be set first.
     */
    private SortFeatureImpl<?, TitleRecord> sortFeature;

    /** UI column information for the search */
    List<UiColumn>                       UiColumns                  = new ArrayList<UiColumn>();

    public static final String           TITLE_ID_COLUMN_NAME       = "id";
    public static final String           STATUS_COLUMN_NAME         = "status";
    public static final String           CHECKBOX_COLUMN_STYLE      = "content-AssetContentTable-cell-body-checkbox";
    public static final String           CHECKBOX_FIELD_STYLE       = "content-AssetContent-checkbox";

    /**
     * Extra filter nodes attached to every quick-search node built in getRecords.
     */
    private List<IUITitleFilterNode>     filterNodeList             = new ArrayList<IUITitleFilterNode>();
    private TitleSearchServiceAsync      searchService              = GWT.create(TitleSearchService.class);
    private IOffersTitleServiceAsync     offersTitleService         = GWT.create(IOffersTitleService.class);
    private I18nContentMessages          messages                   = new I18nContentMessages();

    /**
     * Async: on success the server columns are stored in UiColumns and turned into table columns,
     * then callback.onSuccess(null) runs; on failure the error goes straight to the callback and
     * no columns are built. Columns are appended to the existing list, so each successful call
     * adds another full set.
     */
    public void init(final AsyncCallback<Void> callback)
    {
        offersTitleService.getInPlaceSearchColumns(new NeptuneAsyncCallback<List<UiColumn>>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(List<UiColumn> result)
            {
                // Kept so getRecords sends the search service the same column set the table was
                // built from.
                UiColumns = result;
                initializeColumns(result);
                callback.onSuccess(null);
            }
        });
    }



    /**
     * Order matters: the title ID column always comes first, then the server columns in the order
     * received.
     */
    private void initializeColumns(List<UiColumn> searchResultsColumns)
    {
        columns.add(prepareTitleIdColumn());

        for (UiColumn uiColumn : searchResultsColumns)
        {
            // create each column based on what came from the server
            SearchResultTableColumn column = new SearchResultTableColumn(uiColumn, null);
            // Each column's own cell style becomes its cell style.
            column.setCellStyle(column.getColumnCellStyle());
            columns.add(column);
         }

        // Aliases the list, so columns added to it later also become sortable; setDisplayColumns,
        // however, rebinds columns and leaves this pointing at the old list.
        sortableColumns = columns;
    }

    /**
     * Creates the Title ID column
     */
    private Column<String, TitleRecord> prepareTitleIdColumn()
    {
        ColumnBase<String, TitleRecord> column = null;
        String displayName = messages.columnTitleId();

        // Renders each record's title id as a hyperlink view rather than plain text.
        column = new ColumnBase<String, TitleRecord>(TITLE_ID_COLUMN_NAME, displayName) {

            @Override
            public View<String> getView(TitleRecord record)
            {
                return new TitleHyperLinkView(record.getTitle().getId());
            }

        };

        column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
        // The title ID column doubles as the default sort column.
        setDefaultSortColumn(column);

        return column;
    }

    public int getMaxPageSize()
    {
        return this.MAX_PAGE_SIZE;
    }

    /**
     * Replaces the column list used by getColumns; sortableColumns is not updated.
     */
    public void setDisplayColumns(List<Column<?, TitleRecord>> columns)
    {
        this.columns = columns;
    }

    /**
     * Completes at once; the server round trip for columns happens in init.
     */
    public void initialize(AsyncCallback<Void> callback)
    {
        callback.onSuccess(null);
    }



    @Override
    public List<Column<?, TitleRecord>> getColumns()
    {
        return this.columns;
    }

    /**
     * Create a filter for the quick search
     *
     * @param quickFilter UITitleFilterQuickSearchListNode
     * @return UITitleFilter object
     */
    protected UITitleFilter quickSearchStandFilter(UITitleFilterQuickSearchListNode quickFilter)
    {
        // Builds a filter sorted on "id" descending with field type PMM_TITLE in episode mode;
        // getRecords then overwrites the sort column, field type and order from the sort feature.
        return new UITitleFilter(quickFilter, "id", "PMM_TITLE", UISortOrder.DESCENDING, UIFieldType.PMM_TITLE, UiCriteriaMode.EPISODE);
    }

    /**
     * Empty list until init succeeds, then the server's column list.
     */
    protected List<UiColumn> getUIColumns()
    {
        //TODO add an assert to ensure we dont return a null
        return UiColumns;
    }

    @Override
    public void getRecords(final AsyncCallback<List<TitleRecord>> callback)
    {
        // A null or empty query skips the server call. A whitespace-only query passes this check;
        // processInput returns null for it, and that null goes into the quick-search node.
        if (getQuery() != null && !getQuery().isEmpty()) {
            UITitleFilterQuickSearchListNode quickSearch = new UITitleFilterQuickSearchListNode(processInput(getQuery()));
            quickSearch.setList(getFilterNodeList());
            UITitleFilter titleFilter = quickSearchStandFilter(quickSearch);
            // Metadata sort names are split by TableColumnNameHelper into a column name and an
            // upper-cased section name with field type ASSET; any other name is used as-is with
            // type PMM_TITLE.
            if (TableColumnNameHelper.isMetdataField(sortFeature.getSortColumnName())) {
                // its a metadata filed so set sort field type
                titleFilter.getSortInfo().setSortFieldType(UIFieldType.ASSET);

                String columnName = TableColumnNameHelper.getColumnName(sortFeature.getSortColumnName());
                titleFilter.getSortInfo().setSortColumnName(columnName);

                String colSection = TableColumnNameHelper.getSectionName(sortFeature.getSortColumnName()).toUpperCase();
                titleFilter.getSortInfo().setSortColumnSection(colSection);


            } else {
                // its an entity field, so just set the column name
                titleFilter.getSortInfo().setSortFieldType(UIFieldType.PMM_TITLE);
                titleFilter.getSortInfo().setSortColumnName(sortFeature.getSortColumnName());
            }
            // Defaults to descending; only an ascending sort feature switches it.
            UISortOrder order = UISortOrder.DESCENDING;
            if (sortFeature.isAscending()) {
                order = UISortOrder.ASCENDING;
            }
            titleFilter.getSortInfo().setSortOrder(order);
            // Always the first page of MAX_PAGE_SIZE rows, and no total count is requested.
            titleFilter.setPageInfo(new UiPageInfo(0, MAX_PAGE_SIZE));
            titleFilter.setIncludeCount(false);
            //get the titles
            searchService.getTitles(titleFilter, getUIColumns(),
                                    new NeptuneAsyncCallback<UISearchResult>() {
                @Override
                public void onNeptuneFailure(Throwable caught)
                {
                    callback.onFailure(caught);
                }

                @Override
                public void onNeptuneSuccess(UISearchResult result)
                {
                    //prepare the callback with the records
                    List<TitleRecord> records = new ArrayList<TitleRecord>();
                    if (result.getTitles() == null) {
                        // TODO: handle title search failure
                        return;
                    }

                    // Records keep the server's order, one TitleRecord per result.
                    for (UISearchResultRec t : result.getTitles()) {
                        records.add(new TitleRecord(t));
                    }

                    callback.onSuccess(records);
                }
            });
        }
        else {
            //Display no results if the search query is empty
            callback.onSuccess(new ArrayList<TitleRecord>());
            // Clears the popup's record-count text through its static label.
            SearchPopup.numRecordsLabel.setText("");
        }
    }

    /**
     * Massage user input into IMDS lucene query.
     *
     * Basic requirements:
     *      all words must be present to hit
     *      last starts with.
     *
     * @param text to massage
     * @return text ready for lucene search
     */
    public String processInput(String text)
    {
        text = text.trim();
        if (text.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // Splits on single whitespace characters, so two spaces in a row yield an empty token,
        // which becomes +"".
        String[] tokens = text.split("\\s");

        for (int i=0; i<tokens.length; i++) {
            // Every token but the last is a required quoted term; the last is a required prefix,
            // written with a trailing *.
            if (i != tokens.length-1) {
                builder.append("+\"");
                builder.append(tokens[i]);
                builder.append("\"");
            }
            else {
                builder.append("+");
                builder.append(tokens[i]);
                builder.append("*");
            }
         }

        return builder.toString();
    }

    public String getQuery()
    {
        return query;
    }

    public void setQuery(String query)
    {
        this.query = query;
    }

    @Override
    public void getRecord(Long key, AsyncCallback<TitleRecord> callback)
    {
        // Records cannot be fetched singly by key; any caller gets UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    public boolean isRecordCountEnabled()
    {
        return true;
    }

    @Override
    public boolean isCheckboxEnabled() {
        return true;
    }

    /**
     * Shows a title id as a GWT history hyperlink instead of a page load.
     */
    private class TitleHyperLinkView implements View<String>
    {
        long titleId;

        public TitleHyperLinkView(long titleId)
        {
            this.titleId = titleId;
        }

        @Override
        public Widget getWidget()
        {
            // Built on each getWidget call, so returnAnchor holds whatever history token is
            // current when the cell renders.
            Map<String, String> anchorTokens = new HashMap<String, String>();
            anchorTokens.put("Id", String.valueOf(titleId));
            anchorTokens.put("returnAnchor", History.getToken());
            // The token is "Content.Search." followed by the anchor AnchorTokenizer builds from
            // the Id and returnAnchor entries.
            String token = new StringBuilder("Content.Search.").append(
                    new AnchorTokenizer().buildAnchor(anchorTokens)).toString();
            // The link text is the numeric title id itself.
            Hyperlink hyperlink = new Hyperlink(String.valueOf(titleId), token);

            return hyperlink;
        }

        @Override
        public String getStyleName()
        {
            return "table-data-link";
        }

        /**
         * Holds no resources, so there is nothing to release.
         */
        public void release()
        {

        }

    }

    public List<IUITitleFilterNode> getFilterNodeList()
    {
        return filterNodeList;
    }

    /**
     * Replaces the list used by later getRecords calls; the list passed in is stored, not copied.
     */
    public void setFilterNodeList(List<IUITitleFilterNode> list)
    {
        this.filterNodeList = list;
    }

    private void setDefaultSortColumn(ColumnBase<String, TitleRecord> column)
    {
        this.defaultSortColumn = column;
    }

    public Column<?, TitleRecord> getDefaultSortColumn()
    {
        return defaultSortColumn;
    }

    public List<Column<?, TitleRecord>> getSortableColumns()
    {
        return sortableColumns;
    }

    /**
     * Must be called before any non-empty query reaches getRecords.
     */
    public void setSortFeature(SortFeatureImpl<?, TitleRecord> sortFeature)
    {
        this.sortFeature = sortFeature;
    }
}
