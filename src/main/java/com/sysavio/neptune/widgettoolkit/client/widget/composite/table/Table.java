/*
 * Shows a data provider's records as a grid with optional check boxes, sortable headers, a record
 * count and a pager, and swaps the grid for a record's detail view. Control runs from initialize
 * to refresh, which fetches the records, drops out-of-date answers by comparing a load counter,
 * and hands the rest to show and render to rebuild every row. Header clicks, pager actions and
 * setAnchor change the page or sort feature, update the anchor and refresh again. The records,
 * check boxes and views are rebuilt on each render, and detailShown, createView and detailRecord
 * change on each view switch. setAnchor loads nothing until initialize has succeeded; before that
 * it only applies the anchor to the features and marks it pending.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style.Cursor;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.BookmarkFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.DetailViewCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.PageFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.SortFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AbstractDetailFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.PageFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl.CheckBox;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl.Selectable;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the records of a {@link DataProvider}: a header row (sortable headers re-sort through
 * the data provider), optional check boxes, the record count, a pager, and the detail view of a
 * record in place of the list. Its page, sort and open record can be kept in the URL anchor. A
 * page feature added to the table is the data provider's to page by; without one, the table pages
 * all the records the data provider gives with a page feature of its own.
 */
public class Table<K, R extends Record<K>> extends Composite
{
    /** Told after each load of the records, successful or not. */
    public interface RefreshListener
    {
        void updated();
    }

    /**
     * The sizes offered in the rows-per-page list. updatePager appends the current page size when
     * it is none of these, so a size of 25 becomes a fifth item.
     */
    private static final int[] PAGE_SIZES = {10, 20, 50, 100};
    /**
     * Style added to the header check box cell and to each row's check box cell, all of them in
     * grid column 0.
     */
    private static final String CHECKBOX_CELL = "nwt-TableColumnPanel-dataCell-checkbox";

    private final DataProvider<K, R> dataProvider;
    private final SimplePanel mainPanel = new SimplePanel();
    private final VerticalPanel listPanel = new VerticalPanel();
    private final Label countLabel = new Label();
    private final Label errorLabel = new Label();
    private final FlexTable grid = new FlexTable();
    private final HorizontalPanel pager = new HorizontalPanel();

    /**
     * pageFeature starts as the table's own feature. Other code compares the two by identity to
     * decide whether the table slices the records itself and whether the pager is always visible.
     */
    private final PageFeatureImpl ownPageFeature = new PageFeatureImpl();
    private PageFeature pageFeature = ownPageFeature;
    private SortFeature<K, R> sortFeature;
    private BookmarkFeature bookmarkFeature;
    private AbstractDetailFeature<K, R> detailFeature;
    private WidgetMenuItem.AnchorChangeListener anchorChangeNotifier;
    private final List<RefreshListener> refreshListeners = new ArrayList<RefreshListener>();

    /**
     * Replaced, not changed in place, on each show. With the table's own page feature it holds
     * only the slice for the current page.
     */
    private List<R> records = new ArrayList<R>();
    /**
     * Both lists are cleared at the start of each render, and every view is released before that.
     * So they hold only what the rows shown now created.
     */
    private final List<CheckBox<R>> checkBoxes = new ArrayList<CheckBox<R>>();
    private final List<View<?>> views = new ArrayList<View<?>>();
    /**
     * Created again on each render that has check boxes. The row click handlers read whichever
     * header box is current.
     */
    private com.google.gwt.user.client.ui.CheckBox headerCheckBox;

    private boolean initialized;
    /**
     * Set when initialization succeeds and cleared by any refresh. The deferred first load
     * therefore runs only if nothing refreshed in between, and the records are not fetched twice.
     */
    private boolean firstLoadPending;
    /**
     * Set by setAnchor before initialization. initialize then shows the bookmarked view instead of
     * the list.
     */
    private boolean bookmarkPending;
    /**
     * Incremented by each refresh. A callback applies its result only while its own number is
     * still the latest. With loads 3 and 4 in flight, an answer to load 3 that arrives last is
     * dropped.
     */
    private int loadCount;
    /**
     * detailShown, createView and detailRecord are set together by showDetailView and cleared
     * together by showList. getAnchor reads them to build the record key or the create flag.
     */
    private boolean detailShown;
    private boolean createView;
    private R detailRecord;
    /**
     * The last anchor reported to the notifier or applied by setAnchor. updateAnchor reports only
     * an anchor that differs from it.
     */
    private String currentAnchor;

    /**
     * Handed to every detail view. On success, save returns to the list and reloads so the saved
     * record shows, then tells the caller's callback if there is one.
     */
    private final DetailViewCallback<K, R> detailViewCallback = new DetailViewCallback<K, R>()
    {
        @Override
        public void save(R record, final AsyncCallback<Void> callback)
        {
            detailFeature.save(record, new AsyncCallback<Void>()
            {
                @Override
                public void onSuccess(Void result)
                {
                    showListView();
                    refresh();
                    if (callback != null)
                    {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(Throwable caught)
                {
                    if (callback != null)
                    {
                        callback.onFailure(caught);
                    }
                    else
                    {
                        // With no caller callback, a failed save is shown in an alert and the
                        // detail view stays open.
                        Window.alert(message(caught));
                    }
                }
            });
        }

        @Override
        public void cancel()
        {
            // Cancelling returns to the list without reloading; showListView also reports the
            // list's anchor.
            showListView();
        }
    };

    public Table(DataProvider<K, R> dataProvider)
    {
        this.dataProvider = dataProvider;
        countLabel.setStyleName("nwt-TableListViewPanel-recordCount");
        countLabel.setVisible(false);
        errorLabel.setStyleName("nwt-Table-error");
        errorLabel.setVisible(false);
        grid.setStyleName("nwt-TableColumnPanel");
        pager.setStyleName("nwt-TablePager");
        pager.setSpacing(4);
        pager.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        pager.setVisible(false);
        listPanel.setStyleName("nwt-TableListViewPanel");
        listPanel.add(countLabel);
        listPanel.add(errorLabel);
        listPanel.add(grid);
        listPanel.add(pager);
        mainPanel.setWidget(listPanel);
        // mainPanel shows either listPanel or a detail view's widget. showList and showDetailView
        // swap between the two.
        initWidget(mainPanel);
        setStylePrimaryName("nwt-Table");
    }

    /** The data provider pages by this feature (it reads the page and reports the record count). */
    public void addPageFeature(PageFeature pageFeature)
    {
        // Once another feature is added, the identity check against ownPageFeature fails. show
        // then keeps the provider's records unsliced, and the pager is always visible.
        this.pageFeature = pageFeature;
    }

    /** The page feature added to the table, or the table's own one. */
    public PageFeature getPageFeature()
    {
        return pageFeature;
    }

    public void addSortFeature(SortFeature<K, R> sortFeature)
    {
        this.sortFeature = sortFeature;
    }

    public SortFeature<K, R> getSortFeature()
    {
        return sortFeature;
    }

    public void addBookmarkFeature(BookmarkFeature bookmarkFeature)
    {
        this.bookmarkFeature = bookmarkFeature;
    }

    public void addDetailFeature(AbstractDetailFeature<K, R> detailFeature)
    {
        this.detailFeature = detailFeature;
    }

    /** The listener hears the table's anchor whenever the user changes the page, sort or view. */
    public void setAnchorChangeNotifier(WidgetMenuItem.AnchorChangeListener anchorChangeNotifier)
    {
        this.anchorChangeNotifier = anchorChangeNotifier;
    }

    public void addRefreshListener(RefreshListener listener)
    {
        refreshListeners.add(listener);
    }

    public HandlerRegistration addTableViewChangeHandler(TableViewChangeHandler<K, R> handler)
    {
        return addHandler(handler, TableViewEvent.getType());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public HandlerRegistration addSelectionChangeHandler(SelectionChangeHandler<K, R> handler)
    {
        return addHandler(handler, (GwtEvent.Type) SelectionChangeEvent.getType());
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * Initializes the data provider; on success the table is initialized, the callback (may be
     * null) is told, and the first load follows unless the caller refreshes first.
     */
    public void initialize(final AsyncCallback<Void> callback)
    {
        dataProvider.initialize(new AsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                // Any refresh, whether the caller's or one made inside the callback below, clears
                // firstLoadPending before the deferred command runs and so cancels the automatic
                // first load.
                initialized = true;
                firstLoadPending = true;
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
                {
                    @Override
                    public void execute()
                    {
                        if (firstLoadPending)
                        {
                            refresh();
                        }
                    }
                });
                // An anchor set before initialization is shown now. setAnchor already applied its
                // page and sort to the features.
                if (bookmarkPending)
                {
                    bookmarkPending = false;
                    showBookmarkedView();
                }
                else
                {
                    showList();
                }
                if (callback != null)
                {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable caught)
            {
                // Failures are only passed on. With a null callback they are dropped, and the
                // table stays uninitialized.
                if (callback != null)
                {
                    callback.onFailure(caught);
                }
            }
        });
    }

    /** Loads the records again from the data provider and shows them. */
    public void refresh()
    {
        firstLoadPending = false;
        final int load = ++loadCount;
        dataProvider.getRecords(new AsyncCallback<List<R>>()
        {
            @Override
            public void onSuccess(List<R> result)
            {
                // Only the newest load may change the grid or the error label.
                if (load == loadCount)
                {
                    errorLabel.setVisible(false);
                    // A null result is shown as an empty list, and any earlier load error is
                    // hidden.
                    show(result == null ? new ArrayList<R>() : result);
                }
            }

            @Override
            public void onFailure(Throwable caught)
            {
                if (load == loadCount)
                {
                    // On failure the error text is shown above an emptied grid.
                    errorLabel.setText(message(caught));
                    errorLabel.setVisible(true);
                    show(new ArrayList<R>());
                }
            }
        });
    }

    /** The records shown now. */
    public List<R> getRecords()
    {
        return records;
    }

    /** The check boxes of the rows shown now (empty without check boxes). */
    public List<CheckBox<R>> getDataRowsCheckBoxes()
    {
        return checkBoxes;
    }

    public List<R> getSelectedRecords()
    {
        return Selectable.selectedRecords(checkBoxes);
    }

    public void showListView()
    {
        showList();
        updateAnchor();
    }

    /** Shows the detail view of a new record from the detail feature. */
    public void showCreateView()
    {
        // Needs a detail feature. The new record opens in create mode, which getAnchor reports as
        // the create flag rather than as a key.
        detailFeature.getNew(new AsyncCallback<R>()
        {
            @Override
            public void onSuccess(R record)
            {
                showDetailView(record, true);
            }

            @Override
            public void onFailure(Throwable caught)
            {
                Window.alert(message(caught));
            }
        });
    }

    /** The anchor of the table's state, or null without a bookmark feature. */
    public String getAnchor()
    {
        if (bookmarkFeature == null)
        {
            return null;
        }
        String key = null;
        // Only an open existing record adds a key. The create view passes a null key with the flag
        // set, and the list passes a null key with the flag cleared.
        if (detailShown && !createView)
        {
            key = detailFeature.getKeySerializer().toString(detailRecord.getKey());
        }
        return bookmarkFeature.buildAnchor(pageFeature, sortFeature, key, detailShown && createView);
    }

    /** Tells the anchor change notifier the table's anchor when it differs from the last one. */
    public void updateAnchor()
    {
        String anchor = getAnchor();
        // Nothing is reported without a bookmark feature or a notifier, or when the anchor equals
        // the last one. Repeated calls therefore notify once.
        if (anchor != null && anchorChangeNotifier != null && !anchor.equals(currentAnchor))
        {
            currentAnchor = anchor;
            anchorChangeNotifier.anchorChanged(anchor);
        }
    }

    /**
     * Restores the state of an anchor: page and sort, then the records, and the record's detail
     * view, the create view or the list. The table's own anchor is ignored.
     */
    public void setAnchor(String anchor)
    {
        // A null anchor is compared as the empty string. An anchor equal to the table's own
        // current one is ignored, so an anchor the table just reported does not reload it.
        if (bookmarkFeature == null || (anchor == null ? "" : anchor).equals(getAnchor()))
        {
            return;
        }
        bookmarkFeature.applyAnchor(anchor, pageFeature, sortFeature);
        // currentAnchor is rebuilt from the applied state rather than copied from the argument. It
        // then matches what getAnchor builds for that state, and updateAnchor does not report it
        // back.
        currentAnchor = bookmarkFeature.buildAnchor(pageFeature, sortFeature, bookmarkFeature.getRecordKey(),
            bookmarkFeature.isCreateView());
        if (!initialized)
        {
            bookmarkPending = true;
            return;
        }
        // The records are reloaded before the view is chosen, so the list is current if the
        // bookmark falls back to it.
        refresh();
        showBookmarkedView();
    }

    private void showBookmarkedView()
    {
        String key = bookmarkFeature.getRecordKey();
        // The create flag takes precedence over a record key. Without a detail feature both are
        // ignored and the list shows.
        if (detailFeature != null && bookmarkFeature.isCreateView())
        {
            showCreateView();
        }
        else if (detailFeature != null && key != null)
        {
            dataProvider.getRecord(detailFeature.getKeySerializer().fromString(key), new AsyncCallback<R>()
            {
                @Override
                public void onSuccess(R record)
                {
                    // A key that matches no record falls back to the list.
                    if (record == null)
                    {
                        showListView();
                    }
                    else
                    {
                        showDetailView(record, false);
                    }
                }

                @Override
                public void onFailure(Throwable caught)
                {
                    // The load error is shown over the list the view falls back to.
                    showListView();
                    errorLabel.setText(message(caught));
                    errorLabel.setVisible(true);
                }
            });
        }
        else
        {
            showListView();
        }
    }

    /**
     * Leaves the anchor alone: showListView adds that step, while initialize calls this directly.
     */
    private void showList()
    {
        detailShown = false;
        createView = false;
        detailRecord = null;
        mainPanel.setWidget(listPanel);
        fireEvent(new TableViewEvent());
    }

    private void showDetailView(R record, boolean create)
    {
        detailShown = true;
        createView = create;
        detailRecord = record;
        mainPanel.setWidget(detailFeature.getView(record, detailViewCallback).asWidget());
        fireEvent(new TableDetailViewEvent<K, R>(record, create));
        // Unlike showList, opening a detail view always reports the anchor.
        updateAnchor();
    }

    private void show(List<R> result)
    {
        // Whether anything was checked is read before render replaces the check boxes. If
        // something was, handlers are told the selection as it is after the rebuild.
        boolean hadSelection = !getSelectedRecords().isEmpty();
        // With the table's own page feature, the full result is cut to the current page here. With
        // an added feature, the result is taken as one page already.
        records = pageFeature == ownPageFeature ? ownPageFeature.pageOf(result) : result;
        render();
        if (hadSelection)
        {
            fireSelectionChange();
        }
        // Listeners are called on a copy, so one that adds another listener does not disturb the
        // loop.
        for (RefreshListener listener : new ArrayList<RefreshListener>(refreshListeners))
        {
            listener.updated();
        }
    }

    private void render()
    {
        // The previous rows' views are released before the grid is cleared.
        for (View<?> view : views)
        {
            view.release();
        }
        views.clear();
        checkBoxes.clear();
        grid.removeAllRows();
        List<Column<?, R>> columns = dataProvider.getColumns();
        boolean withCheckBoxes = dataProvider.isCheckboxEnabled();
        // first shifts every provider column right by one when column 0 holds check boxes; for
        // example, provider column 2 goes to grid column 3.
        int first = withCheckBoxes ? 1 : 0;
        if (withCheckBoxes)
        {
            headerCheckBox = new com.google.gwt.user.client.ui.CheckBox();
            headerCheckBox.addClickHandler(event -> {
                // Checking the header box sets every row box to its value and reports the new
                // selection.
                Selectable.selectAll(checkBoxes, headerCheckBox.getValue());
                fireSelectionChange();
            });
            grid.setWidget(0, 0, headerCheckBox);
            grid.getCellFormatter().addStyleName(0, 0, CHECKBOX_CELL);
        }
        for (int c = 0; c < columns.size(); c++)
        {
            grid.setWidget(0, first + c, header(columns.get(c)));
            if (columns.get(c).getColumnWidth() != null)
            {
                grid.getColumnFormatter().setWidth(first + c, columns.get(c).getColumnWidth());
            }
        }
        grid.getRowFormatter().setStyleName(0, "table-header-row");
        for (int r = 0; r < records.size(); r++)
        {
            R record = records.get(r);
            // Row 0 is the header, so record r goes to grid row r+1. The first record row, r=0,
            // gets the even-row style.
            int row = r + 1;
            grid.getRowFormatter().setStyleName(row, r % 2 == 0 ? "table-data-even-row" : "table-data-odd-row");
            if (withCheckBoxes)
            {
                CheckBox<R> box = new CheckBox<R>();
                box.setRecord(record);
                box.addClickHandler(event -> {
                    // A row click keeps the header box in step: it is checked only while all rows
                    // are.
                    headerCheckBox.setValue(Selectable.allSelected(checkBoxes));
                    fireSelectionChange();
                });
                checkBoxes.add(box);
                grid.setWidget(row, 0, box);
                grid.getCellFormatter().addStyleName(row, 0, CHECKBOX_CELL);
            }
            for (int c = 0; c < columns.size(); c++)
            {
                grid.getCellFormatter().addStyleName(row, first + c, "nwt-TableColumnPanel-dataCell");
                if (columns.get(c).getCellStyle() != null)
                {
                    grid.getCellFormatter().addStyleName(row, first + c, columns.get(c).getCellStyle());
                }
                Widget widget = cell(columns.get(c), record);
                if (widget != null)
                {
                    grid.setWidget(row, first + c, widget);
                }
            }
        }
        updateCount();
        updatePager();
    }

    private Widget header(final Column<?, R> column)
    {
        Label label = new Label(column.getDisplayName());
        // A column is not sortable when there is no sort feature or the feature rejects it. Such
        // headers get no click handler.
        if (sortFeature == null || !sortFeature.isSortable(column))
        {
            label.setStyleName("table-header-nonSortable-text");
            return label;
        }
        label.setStyleName("table-header-sortable-text");
        if (column.equals(sortFeature.getSortColumn()))
        {
            // The sorted column shows an up or down arrow after its name for the current
            // direction.
            label.setText(column.getDisplayName() + (sortFeature.isAscending() ? " \u25B2" : " \u25BC"));
        }
        label.getElement().getStyle().setCursor(Cursor.POINTER);
        label.addClickHandler(event -> {
            sortFeature.sortBy(column);
            // Each new sort starts again at page 1; the change is reported in the anchor and the
            // records are reloaded.
            pageFeature.setPageNumber(1);
            updateAnchor();
            refresh();
        });
        return label;
    }

    private Widget cell(Column<?, R> column, final R record)
    {
        View<?> view = column.getView(record);
        if (view == null)
        {
            return null;
        }
        // The view is recorded even when it gives no widget, so the next render still releases it.
        views.add(view);
        Widget widget = view.getWidget();
        if (widget == null)
        {
            return null;
        }
        String style = view.getStyleName();
        // A null style name gets the default text style. A blank or all-space name adds no style,
        // and any other name is added as given.
        if (style == null || !style.trim().isEmpty())
        {
            widget.addStyleName(style == null ? "table-data-text" : style);
        }
        if (detailFeature != null && detailFeature.hasDetailLink(column))
        {
            ClickHandler open = event -> showDetailView(record, false);
            // A widget that cannot take click handlers is wrapped in a FocusPanel so the detail
            // link works on any view. The wrapper is what goes into the cell.
            if (!(widget instanceof HasClickHandlers))
            {
                widget = new FocusPanel(widget);
            }
            ((HasClickHandlers) widget).addClickHandler(open);
            widget.addStyleName("table-data-link");
            widget.getElement().getStyle().setCursor(Cursor.POINTER);
        }
        return widget;
    }

    private void updateCount()
    {
        countLabel.setVisible(dataProvider.isRecordCountEnabled());
        // A negative record count means the count is unknown, and the number of rows shown is used
        // instead; -1 with 7 rows shows "7 records".
        int count = pageFeature.getRecordCount() >= 0 ? pageFeature.getRecordCount() : records.size();
        countLabel.setText(count + (count == 1 ? " record" : " records"));
    }

    private void updatePager()
    {
        pager.clear();
        // The table's own pager shows only when there is more than one page. An added page feature
        // always shows it.
        pager.setVisible(pageFeature != ownPageFeature || ownPageFeature.getPageCount() > 1);
        Button previous = new Button("\u2039 Previous", (ClickHandler) event -> goToPage(pageFeature.getPageNumber() - 1));
        previous.setEnabled(pageFeature.hasPreviousPage());
        final TextBox page = new TextBox();
        page.setVisibleLength(3);
        page.setText(String.valueOf(pageFeature.getPageNumber()));
        page.addChangeHandler(event -> goToPage(page.getText()));
        page.addKeyDownHandler(event -> {
            if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER)
            {
                goToPage(page.getText());
            }
        });
        int pageCount = pageFeature.getPageCount();
        Button next = new Button("Next \u203A", (ClickHandler) event -> goToPage(pageFeature.getPageNumber() + 1));
        next.setEnabled(pageFeature.hasNextPage());
        final ListBox sizes = new ListBox();
        for (int size : PAGE_SIZES)
        {
            sizes.addItem(String.valueOf(size));
        }
        // indexOf returns the item count when no item matches, so an unlisted size is appended and
        // then selected. A size of 25 gives 4, which equals the count, so 25 becomes item 4.
        if (sizes.getItemCount() == indexOf(sizes, pageFeature.getPageSize()))
        {
            sizes.addItem(String.valueOf(pageFeature.getPageSize()));
        }
        sizes.setSelectedIndex(indexOf(sizes, pageFeature.getPageSize()));
        sizes.addChangeHandler(event -> {
            // The new size goes to the page feature, is reported in the anchor and is loaded. The
            // page number is left as it is.
            pageFeature.setPageSize(Integer.parseInt(sizes.getSelectedValue()));
            updateAnchor();
            refresh();
        });
        pager.add(previous);
        pager.add(new Label("Page"));
        pager.add(page);
        // A negative page count means unknown, so the "of" label stays empty.
        pager.add(new Label(pageCount < 0 ? "" : "of " + pageCount));
        pager.add(next);
        pager.add(new Label("Rows per page"));
        pager.add(sizes);
    }

    /**
     * Linear search that compares each item's value with the size as decimal text. When nothing
     * matches it returns the item count, which callers treat as not found.
     */
    private static int indexOf(ListBox sizes, int size)
    {
        int i = 0;
        while (i < sizes.getItemCount() && !sizes.getValue(i).equals(String.valueOf(size)))
        {
            i++;
        }
        return i;
    }

    private void goToPage(String text)
    {
        try
        {
            goToPage(Integer.parseInt(text.trim()));
        }
        catch (NumberFormatException e)
        {
            // Text that is not a number rebuilds the pager, which puts the current page number
            // back into the box.
            updatePager();
        }
    }

    /** Goes to the page (kept within the known pages), updates the anchor and loads it. */
    private void goToPage(int number)
    {
        int pageCount = pageFeature.getPageCount();
        // A number past the last known page is cut down only when the feature reports no more
        // pages; with a count of 5, asking for 9 gives 5. A count of 0 or less, or more pages,
        // lets the number through.
        if (pageCount > 0 && number > pageCount && !pageFeature.hasMorePages())
        {
            number = pageCount;
        }
        // Anything below 1 becomes 1, including the 0 that Previous gives on page 1.
        number = Math.max(1, number);
        // Asking for the current page only rebuilds the pager, which resets the text typed into
        // the box; nothing is reloaded.
        if (number == pageFeature.getPageNumber())
        {
            updatePager();
            return;
        }
        pageFeature.setPageNumber(number);
        updateAnchor();
        refresh();
    }

    private void fireSelectionChange()
    {
        // The selected records are computed when the event is fired.
        fireEvent(new SelectionChangeEvent<K, R>(this, getSelectedRecords()));
    }

    private static String message(Throwable caught)
    {
        // Uses toString when the exception has no message, so the alert or error label shows
        // something other than null.
        return caught.getMessage() == null ? caught.toString() : caught.getMessage();
    }
}
