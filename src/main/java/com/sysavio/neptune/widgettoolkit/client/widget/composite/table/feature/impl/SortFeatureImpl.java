/*
 * Holds the column and order a table sorts by, starting at the constructor's defaults. Header
 * clicks go through sortBy(Column) and anchors through sortBy(String, SortOrder), which falls back
 * to the defaults when no column of that name is found.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.SortFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort state of a table: it starts on the default column and order, and header clicks move it.
 */
public class SortFeatureImpl<K, R> implements SortFeature<K, R>
{
    private final Column<?, R> defaultSortColumn;
    private final SortOrder defaultSortOrder;
    private final List<Column<?, R>> sortableColumns = new ArrayList<Column<?, R>>();
    private Column<?, R> sortColumn;
    private SortOrder sortOrder;

    public SortFeatureImpl(Column<?, R> defaultSortColumn, SortOrder defaultSortOrder)
    {
        this.defaultSortColumn = defaultSortColumn;
        this.defaultSortOrder = defaultSortOrder;
        this.sortColumn = defaultSortColumn;
        this.sortOrder = defaultSortOrder;
    }

    public void addSortableColumn(Column<?, R> column)
    {
        // Membership is decided by equals, so adding a column twice keeps one entry.
        if (!sortableColumns.contains(column))
        {
            sortableColumns.add(column);
        }
    }

    @Override
    public Column<?, R> getDefaultSortColumn()
    {
        return defaultSortColumn;
    }

    @Override
    public SortOrder getDefaultSortOrder()
    {
        return defaultSortOrder;
    }

    @Override
    public Column<?, R> getSortColumn()
    {
        return sortColumn;
    }

    @Override
    public SortOrder getSortOrder()
    {
        return sortOrder;
    }

    @Override
    public String getSortColumnName()
    {
        return sortColumn == null ? null : sortColumn.getName();
    }

    @Override
    public boolean isAscending()
    {
        // A null order reads as not ascending, so a click on the sort column then sorts ascending.
        return SortOrder.ASCENDING.equals(sortOrder);
    }

    @Override
    public List<Column<?, R>> getSortableColumns()
    {
        return sortableColumns;
    }

    @Override
    public boolean isSortable(Column<?, R> column)
    {
        return sortableColumns.contains(column);
    }

    @Override
    public void sortBy(Column<?, R> column)
    {
        // The column must not be null, as equals is called on it; clicking the ascending sort
        // column gives descending, a second click ascending again.
        if (column.equals(sortColumn))
        {
            sortOrder = isAscending() ? SortOrder.DESCENDING : SortOrder.ASCENDING;
        }
        else
        {
            sortColumn = column;
            sortOrder = SortOrder.ASCENDING;
        }
    }

    @Override
    public boolean sortBy(String columnName, SortOrder order)
    {
        Column<?, R> found = null;
        if (columnName != null && order != null)
        {
            // The default column matches first even when it is not sortable, then the first
            // sortable column of that name.
            if (defaultSortColumn != null && columnName.equals(defaultSortColumn.getName()))
            {
                found = defaultSortColumn;
            }
            for (Column<?, R> column : sortableColumns)
            {
                if (found == null && columnName.equals(column.getName()))
                {
                    found = column;
                }
            }
        }
        // Without a match both column and order go back to the defaults, so the given order is
        // ignored too: sortBy("price", DESCENDING) with no such column returns false.
        sortColumn = found == null ? defaultSortColumn : found;
        sortOrder = found == null ? defaultSortOrder : order;
        return found != null;
    }
}
