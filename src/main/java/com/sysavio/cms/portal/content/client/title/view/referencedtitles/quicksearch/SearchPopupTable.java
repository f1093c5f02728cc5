package com.sysavio.cms.portal.content.client.title.view.referencedtitles.quicksearch;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SelectionChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl.CheckBox;

import java.util.List;

/**
 * The result grid of the quick search popup (an offer's "add titles"): a grid with a filter row under
 * the headers (GridListViewPanel) whose sortable headers re-sort the results, and whose rows are ticked
 * to be added.
 */
public class SearchPopupTable<K, R extends Record<K>> extends Composite
{
    private final DataProvider<K, R> dataProvider;

    private final GridListViewPanel<K, R> listView;

    /**
     * Set only once the data provider has initialized successfully.
     */
    private boolean initialized;

    public SearchPopupTable(DataProvider<K, R> dataProvider)
    {
        this.dataProvider = dataProvider;
        listView = new GridListViewPanel<K, R>(dataProvider);
        initWidget(listView);
    }

    public void initialize(final AsyncCallback<Void> callback)
    {
        // The callback must not be null; it is called on both success and failure.
        dataProvider.initialize(new AsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                initialized = true;
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable caught)
            {
                callback.onFailure(caught);
            }
        });
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    /** Loads the results and shows them all. */
    public void refresh()
    {
        listView.refresh();
    }

    /** Loads the results and shows the first ones (all when there are ten or fewer). */
    public void quickRefresh()
    {
        listView.quickRefresh();
    }

    /** Forgets the results of the last search. */
    public void clearResults()
    {
        listView.clearResults();
    }

    /**
     * Makes the headers of the feature's sortable columns re-sort the results when clicked.
     */
    public void addSortFeature(final SortFeatureImpl<K, R> sortFeature)
    {
        for (final Column<?, R> column : dataProvider.getColumns())
        {
            // Columns without a header label, or that the feature does not mark sortable, get no
            // click handler.
            Label header = listView.getHeaderLabelForColumn(column);
            if (header != null && sortFeature.isSortable(column))
            {
                header.setStyleName("table-header-sortable-text");
                header.addClickHandler(new ClickHandler()
                {
                    @Override
                    public void onClick(ClickEvent event)
                    {
                        // A sort reloads all the results, not only the first ones shown by
                        // quickRefresh.
                        sortFeature.sortBy(column);
                        refresh();
                    }
                });
            }
        }
    }

    public void addRefreshListener(final Table.RefreshListener listener)
    {
        // Adapts the table's refresh listener to the grid's own listener type.
        listView.addListener(new GridListViewPanel.Listener()
        {
            @Override
            public void updated()
            {
                listener.updated();
            }
        });
    }

    public void addSelectionChangeHandler(SelectionChangeHandler<K, R> handler)
    {
        listView.addSelectionChangeHandler(handler);
    }

    public List<Column<?, R>> getColumns()
    {
        return dataProvider.getColumns();
    }

    /** @return the filter widget under the column's header (a list box for the status, else a text box) */
    public Widget getFilterWidgetForColumn(Column<?, R> column)
    {
        return listView.getFilterForColumn(column);
    }

    public CheckBox<R> getHeaderRowCheckBox()
    {
        return listView.getHeaderRowCheckBox();
    }

    public int getDataRowCount()
    {
        return listView.getDataRowCount();
    }

    /** @return the number of results of the last search (0 when it failed) */
    public int getTotalRecordCount()
    {
        Integer count = listView.getTotalRecordCount();
        // A null count, as after a failed search, is reported as 0.
        return count == null ? 0 : count.intValue();
    }
}
