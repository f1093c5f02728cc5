package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;

import java.util.List;

/**
 * Sorting of a table: the column and order the data provider sorts by, the defaults, and the
 * columns whose header sorts the table.
 */
public interface SortFeature<K, R>
{
    /**
     * The sort state falls back to these when an anchor names no known column.
     */
    Column<?, R> getDefaultSortColumn();

    SortOrder getDefaultSortOrder();

    Column<?, R> getSortColumn();

    SortOrder getSortOrder();

    /** The name of the sort column, or null when there is none. */
    String getSortColumnName();

    /**
     * A null sort order counts as not ascending.
     */
    boolean isAscending();

    /** The live list of sortable columns. */
    List<Column<?, R>> getSortableColumns();

    boolean isSortable(Column<?, R> column);

    /** A header click: the sort column again turns the order round, another column sorts ascending by it. */
    void sortBy(Column<?, R> column);

    /**
     * Sorts by the sortable (or default) column of that name in that order; an unknown name or a
     * null order gives the defaults. Returns whether the column was found.
     */
    boolean sortBy(String columnName, SortOrder order);
}
