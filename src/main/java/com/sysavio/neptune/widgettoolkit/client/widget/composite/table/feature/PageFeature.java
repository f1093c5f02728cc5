package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature;

/**
 * Paging of a table: the page shown (1-based) and its size, which the data provider reads, and the
 * record count and "more pages" flag, which the data provider reports after a load.
 */
public interface PageFeature
{
    int getPageNumber();

    /**
     * Pages are 1-based; the implementation raises any value below 1 to 1.
     */
    void setPageNumber(int pageNumber);

    int getPageSize();

    /** Changes the page size and goes back to the first page. */
    void setPageSize(int pageSize);

    /** The number of records over all pages; -1 when unknown. */
    int getRecordCount();

    void setRecordCount(int recordCount);

    boolean hasMorePages();

    void setHasMorePages(boolean hasMorePages);

    /** The number of pages, or -1 when the record count is unknown. */
    int getPageCount();

    boolean hasPreviousPage();

    /**
     * True while more pages are reported, even when the record count is unknown.
     */
    boolean hasNextPage();

    /** Back to the first page with the record count unknown and no more pages; the page size stays. */
    void reset();
}
