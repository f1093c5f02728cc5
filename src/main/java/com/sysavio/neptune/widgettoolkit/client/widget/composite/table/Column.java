package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

/**
 * A column of a {@link Table}: its name (the key used for sorting and anchors), its header text, its
 * width and cell style, and the view that shows a record's value in its cell.
 */
public interface Column<V, R>
{
    /**
     * Used as the column's key for sorting and anchors.
     */
    String getName();

    String getDisplayName();

    /** The column's width (a CSS length), or null to let the table size it. */
    String getColumnWidth();

    /** A style name added to the column's data cells, or null. */
    String getCellStyle();

    /**
     * The view of that record's value in this column; null leaves the cell empty.
     */
    View<V> getView(R record);
}
