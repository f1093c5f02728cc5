/*
 * Shows a title search's results as a paged, sortable table backed by a UiAssetTableDataProvider,
 * which calls the panel's handle methods as pages load. The panel tells the ResultsLoadedHandler
 * about the first load exactly once and routes messages through the registered message listener.
 * As an IView it gives title actions the checked row keys and a SearchResultsActionInput. refresh
 * holds the info message until the reloaded page arrives. Opening titles swaps the container's
 * widget for a TitleView and reports its anchor, and cancelling or a bulk commit swaps back to the
 * SearchResultsPanel, which setSearchResultsPanel must have provided first.
 */
package com.sysavio.cms.portal.content.client.tab.list;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.model.NoPartnersException;
import com.sysavio.cms.portal.content.client.model.UiInvalidQwikSrchException;
import com.sysavio.cms.portal.content.client.tab.list.actionlist.ActionListDataProvider;
import com.sysavio.cms.portal.content.client.tab.list.actionlist.ServiceMap;
import com.sysavio.cms.portal.content.client.tab.list.assettable.SearchResultTableColumn;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.cms.portal.content.client.tab.list.assettable.UiAssetTableDataProvider;
import com.sysavio.cms.portal.content.client.tab.search.SearchResultsPanel;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewInput;
import com.sysavio.cms.portal.content.client.title.view.series.SeriesTitleView;
import com.sysavio.cms.portal.ui.title.client.model.search.UISortOrder;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageEmitter;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageListener;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.PageFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl.CheckBox;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.HasViewCancelHandlers;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewAnchorChangeEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewAnchorChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCommitEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCommitHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The result list of a title search: a paged, sortable table of the titles the filter finds, with
 * the chosen columns. Title actions run on the checked rows; a title opened from the list is
 * shown in place of the results until it is closed.
 */
public class TitleListPanel extends Composite implements IView, IMessageEmitter, HasViewCancelHandlers
{
    /**
     * The anchor reported whenever the results replace a title view.
     */
    private static final String RESULTS_ANCHOR = "Results";

    private final WidgetMenuItem.AnchorChangeListener anchorChangeNotifier;

    private final UITitleFilter titleFilter;

    private final TitleListViewInput input;

    /**
     * The request key, action and asset ids are passed unchanged into each single-title
     * TitleViewInput.
     */
    private final Long requestKey;

    private final String action;

    private final String listOfAssetIds;

    /**
     * When non-null, titles opened from the list open on this tab.
     */
    private final String tab;

    private final boolean isSeries;

    /**
     * Told only about the first page, through resultsLoaded or resultsFailedToLoad.
     */
    private final ResultsLoadedHandler resultsLoadedHandler;

    /**
     * Holds either the search results panel or an opened title view; the swap methods below change
     * it.
     */
    private final SimpleContainer container;

    private final UiAssetTableDataProvider dataProvider;

    private final Table<Long, TitleRecord> table;

    private final BusyIndicator busyIndicator = new BusyIndicator();

    /**
     * The widget put back into the container when a title view closes; it is null until
     * setSearchResultsPanel is called.
     */
    private SearchResultsPanel searchResultsPanel;

    private IMessageListener messageListener;

    /**
     * Null until hasActions first runs; after that it caches the answer.
     */
    private Boolean actions;

    /**
     * Becomes true after the first page's success or failure, so the loaded handler is called
     * once.
     */
    private boolean loaded;

    /**
     * The message given to refresh, held until the next successful page and dropped on a failure.
     */
    private String pendingMessage;

    /**
     * @param anchorChangeNotifier told of the anchor of what the list shows (the results, a title)
     * @param titleFilter the search
     * @param input the context of the search (offer title ...)
     * @param requestKey workflow request the search is made for (null = none), with its action and asset ids
     * @param tab the tab a title opens on (null = its first)
     * @param isQuickSearch whether the filter is a quick search
     * @param isSeries whether the titles are series
     * @param resultsLoadedHandler told once whether the first page loaded
     * @param displayColumns the columns shown
     * @param sortColumn the column sorted by (null = the first shown sortable one)
     * @param container where the list is shown; an opened title takes its place
     */
    public TitleListPanel(WidgetMenuItem.AnchorChangeListener anchorChangeNotifier, UITitleFilter titleFilter,
        TitleListViewInput input, Long requestKey, String action, String listOfAssetIds, String tab,
        boolean isQuickSearch, boolean isSeries, ResultsLoadedHandler resultsLoadedHandler,
        List<UiColumn> displayColumns, UiColumn sortColumn, UISortOrder sortOrder, SimpleContainer container)
    {
        this.anchorChangeNotifier = anchorChangeNotifier;
        this.titleFilter = titleFilter;
        this.input = input;
        this.requestKey = requestKey;
        this.action = action;
        this.listOfAssetIds = listOfAssetIds;
        this.tab = tab;
        this.isSeries = isSeries;
        this.resultsLoadedHandler = resultsLoadedHandler;
        this.container = container;

        // The provider gets this panel so it can call the handle methods and the busy indicator
        // around each request.
        dataProvider = new UiAssetTableDataProvider(this);
        dataProvider.init(displayColumns);
        List<Column<?, TitleRecord>> columns = new ArrayList<Column<?, TitleRecord>>();
        List<Column<?, TitleRecord>> sortable = new ArrayList<Column<?, TitleRecord>>();
        Column<?, TitleRecord> defaultSort = null;
        // Each shown column becomes a table column. Sortable ones also go into the sort list, and
        // defaultSort becomes the first sortable one equal to sortColumn, or the first sortable
        // one when sortColumn is null. Shown [A not sortable, B, C] with sortColumn null gives B;
        // with sortColumn C it gives C.
        for (UiColumn uiColumn : displayColumns)
        {
            SearchResultTableColumn column = column(uiColumn);
            columns.add(column);
            if (uiColumn.isSortable())
            {
                sortable.add(column);
                if (defaultSort == null && (sortColumn == null || sortColumn.equals(uiColumn)))
                {
                    defaultSort = column;
                }
            }
        }
        // A sortColumn that matches no shown sortable column gets its own column, added to the
        // sort list but not displayed. With D not shown, the sort list becomes [B, C, D] and D is
        // the default.
        if (sortColumn != null && (defaultSort == null || !sortColumn.equals(((SearchResultTableColumn) defaultSort).getUiColumn())))
        {
            // sorted by a column that is not shown
            defaultSort = column(sortColumn);
            sortable.add(defaultSort);
        }
        dataProvider.setDisplayColumns(columns);
        dataProvider.setSortColumns(sortable);

        PageFeatureImpl pageFeature = new PageFeatureImpl();
        dataProvider.setPageFeature(pageFeature);
        // Only UISortOrder.ASCENDING maps to ascending; any other value, null included, sorts
        // descending. defaultSort stays null when no sortColumn is given and no shown column is
        // sortable.
        SortFeatureImpl<Long, TitleRecord> sortFeature = new SortFeatureImpl<Long, TitleRecord>(defaultSort,
            sortOrder == UISortOrder.ASCENDING ? SortOrder.ASCENDING : SortOrder.DESCENDING);
        for (Column<?, TitleRecord> column : sortable)
        {
            sortFeature.addSortableColumn(column);
        }
        dataProvider.setSortFeature(sortFeature);

        // The table and the provider share the same page and sort feature instances; initialize
        // runs last, after the widget and both features are set.
        table = new Table<Long, TitleRecord>(dataProvider);
        table.addPageFeature(pageFeature);
        table.addSortFeature(sortFeature);
        table.addStyleName("content-TitleListPanel");
        initWidget(table);
        table.initialize(null);
    }

    private SearchResultTableColumn column(UiColumn uiColumn)
    {
        SearchResultTableColumn column = new SearchResultTableColumn(uiColumn, this);
        // Each column styles its cells with its own cell style.
        column.setCellStyle(column.getColumnCellStyle());
        return column;
    }

    public void setSearchResultsPanel(SearchResultsPanel searchResultsPanel)
    {
        this.searchResultsPanel = searchResultsPanel;
    }

    public WidgetMenuItem.AnchorChangeListener getAnchorChangeNotifier()
    {
        return anchorChangeNotifier;
    }

    public UITitleFilter getTitleFilter()
    {
        return titleFilter;
    }

    public boolean isSeries()
    {
        return isSeries;
    }

    public ViewInput getInput()
    {
        return input;
    }

    @Override
    public IActionInput getInputToExecution()
    {
        // Built anew on each call, so the action gets the provider's current export columns with
        // the filter and the offer title.
        return new SearchResultsActionInput(input.getOfferTitleId(), titleFilter, dataProvider.getExportColumns());
    }

    /**
     * @return whether any title action applies to the list (the rows then get check boxes)
     */
    public boolean hasActions()
    {
        // Computed on the first call and cached. It is true only when the service loader yields
        // more than one ITitleService item for this list's series or non-series kind.
        if (actions == null)
        {
            actions = new ActionListDataProvider<ITitleService>(ITitleService.class,
                NeptuneApplication.getApplication().getServiceLoader(), isSeries).getItems(new ServiceMap()).size() > 1;
        }
        return actions;
    }

    @Override
    public List<Long> getSeletedRecordIds()
    {
        // Keys of the checked rows, in the order the table returns them.
        List<Long> ids = new ArrayList<Long>();
        for (TitleRecord record : table.getSelectedRecords())
        {
            ids.add(record.getKey());
        }
        return ids;
    }

    @Override
    public HandlerRegistration addViewCancelHandler(ViewCancelHandler handler)
    {
        return addHandler(handler, ViewCancelEvent.getType());
    }

    // ---- loading (called by the data provider)

    public void handleGetRecordsRequest()
    {
        busyIndicator.center();
    }

    public void hideBusyIndicator()
    {
        busyIndicator.hide();
    }

    public void handleGetRecordsSuccessResponse(List<TitleRecord> records)
    {
        hideBusyIndicator();
        // The message from refresh is shown only after the reloaded page arrives, then cleared so
        // later pages don't repeat it.
        if (pendingMessage != null)
        {
            showInfoMessage(pendingMessage);
            pendingMessage = null;
        }
        if (!loaded)
        {
            loaded = true;
            resultsLoadedHandler.resultsLoaded();
        }
    }

    public void handleGetRecordsFailureResponse(Throwable caught)
    {
        hideBusyIndicator();
        // A failed reload drops the waiting message, and the error is shown instead.
        pendingMessage = null;
        if (!loaded)
        {
            loaded = true;
            resultsLoadedHandler.resultsFailedToLoad(caught);
            // These two exceptions are left unreported only on the first load. On later loads they
            // are reported like any other failure.
            if (caught instanceof NoPartnersException || caught instanceof UiInvalidQwikSrchException)
            {
                // the search view reports these
                return;
            }
        }
        reportFailure(caught);
    }

    // ---- messages

    @Override
    public void registerMessageListener(IMessageListener messageListener)
    {
        this.messageListener = messageListener;
    }

    public void resetMessagePanel()
    {
        // Without a registered listener, every message method does nothing.
        if (messageListener != null)
        {
            messageListener.reset();
        }
    }

    public void showErrorMessage(String message)
    {
        if (messageListener != null)
        {
            messageListener.setErrorMessage(message);
        }
    }

    private void showInfoMessage(String message)
    {
        // Null or empty info messages are ignored, so a refresh with no message leaves the panel
        // as it is.
        if (messageListener != null && message != null && !message.isEmpty())
        {
            messageListener.setInfoMessage(message);
        }
    }

    public void reportFailure(Throwable caught)
    {
        // The error shown is the throwable's localized message.
        showErrorMessage(caught.getLocalizedMessage());
    }

    // ---- IView

    @Override
    public void refresh(String infoMessage)
    {
        pendingMessage = infoMessage;
        table.refresh();
    }

    @Override
    public void show(boolean enabled)
    {
        // Enables or disables the check boxes of the rows currently shown.
        for (CheckBox<TitleRecord> box : table.getDataRowsCheckBoxes())
        {
            box.setEnabled(enabled);
        }
    }

    @Override
    public void show(String infoMessage)
    {
        showInfoMessage(infoMessage);
    }

    // ---- titles

    /**
     * Shows the title in place of the results.
     */
    public void showTitleDetails(Long titleId)
    {
        // The title view gets the workflow request key, action and asset ids this list was opened
        // with.
        TitleViewInput titleInput = new TitleViewInput(titleId, requestKey, action, listOfAssetIds);
        if (tab != null)
        {
            titleInput.setTabName(tab);
        }
        // Series lists open titles in the series view.
        TitleView titleView = isSeries ? new SeriesTitleView() : new TitleView();
        // The anchor is set before the view is shown, so showTitleView can report it.
        titleView.setAnchor(titleInput.buildAnchor());
        showTitleView(titleView);
    }

    /**
     * Shows the titles (all of the content class) in the bulk editor in place of the results.
     */
    public void showTitleDetails(List<Long> titleIds, long contentClassId)
    {
        TitleView titleView = new TitleView(new TitleViewInput(titleIds, contentClassId));
        // Committing the bulk edit brings back the results with the bulk edit success message;
        // cancelling brings them back with none.
        titleView.addViewCommitHandler(new ViewCommitHandler<TitleViewInput>()
        {
            @Override
            public void onCommit(ViewCommitEvent<TitleViewInput> event)
            {
                showResults(new I18nContentConstants("content").bulkEditServiceSuccess());
            }
        });
        showTitleView(titleView);
    }

    /**
     * Shows the results again in place of a title, refreshed, with the message (null = none).
     */
    private void showResults(String infoMessage)
    {
        // The results panel goes back first, then the anchor change is reported, then the reload;
        // the message appears when the reloaded page arrives.
        container.setWidget(searchResultsPanel);
        anchorChangeNotifier.anchorChanged(RESULTS_ANCHOR);
        refresh(infoMessage);
    }

    private void showTitleView(final TitleView titleView)
    {
        // Closing any title view brings back the results with no message.
        titleView.addViewCancelHandler(new ViewCancelHandler()
        {
            @Override
            public void onCancel(ViewCancelEvent event)
            {
                showResults(null);
            }
        });
        // Anchor changes inside the title view are passed on, so the outer anchor follows
        // navigation within the title.
        titleView.addViewAnchorChangeHandler(new ViewAnchorChangeHandler()
        {
            @Override
            public void onAnchorChange(ViewAnchorChangeEvent event)
            {
                anchorChangeNotifier.anchorChanged(event.getAnchor());
            }
        });
        // The title view takes the container's place; the results panel returns only through
        // showResults.
        container.setWidget(titleView);
        anchorChangeNotifier.anchorChanged(titleView.getAnchor());
    }
}
