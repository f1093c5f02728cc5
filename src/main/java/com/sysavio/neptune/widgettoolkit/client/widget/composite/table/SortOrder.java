package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

/**
 * The direction in which a table is sorted.
 */
public enum SortOrder
{
    /**
     * Ascending sorts smallest first; descending reverses that order.
     */
    ASCENDING, DESCENDING
}
