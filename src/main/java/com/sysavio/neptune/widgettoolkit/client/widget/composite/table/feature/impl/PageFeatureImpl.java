package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.PageFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * The page state of a table: page number (from 1), page size, record count (-1 = unknown) and
 * whether the data provider has more pages.
 */
public class PageFeatureImpl implements PageFeature
{
    public static final int DEFAULT_PAGE_SIZE = 20;

    private int pageNumber = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int recordCount = -1;
    private boolean hasMorePages;

    @Override
    public int getPageNumber()
    {
        return pageNumber;
    }

    @Override
    public void setPageNumber(int pageNumber)
    {
        // Keeps the 1-based rule: 0 or a negative value gives page 1.
        this.pageNumber = Math.max(1, pageNumber);
    }

    @Override
    public int getPageSize()
    {
        return pageSize;
    }

    @Override
    public void setPageSize(int pageSize)
    {
        this.pageSize = Math.max(1, pageSize);
        // A new size makes the old page number point at other records, so paging restarts.
        this.pageNumber = 1;
    }

    @Override
    public int getRecordCount()
    {
        return recordCount;
    }

    @Override
    public void setRecordCount(int recordCount)
    {
        this.recordCount = recordCount;
    }

    @Override
    public boolean hasMorePages()
    {
        return hasMorePages;
    }

    @Override
    public void setHasMorePages(boolean hasMorePages)
    {
        this.hasMorePages = hasMorePages;
    }

    @Override
    public int getPageCount()
    {
        if (recordCount < 0)
        {
            return -1;
        }
        // Rounds up: 41 records at 20 per page gives (41 + 19) / 20 = 3. No records still gives 1
        // page.
        return Math.max(1, (recordCount + pageSize - 1) / pageSize);
    }

    @Override
    public boolean hasPreviousPage()
    {
        return pageNumber > 1;
    }

    @Override
    public boolean hasNextPage()
    {
        // With the count unknown, getPageCount is -1, so only hasMorePages decides.
        return hasMorePages || pageNumber < getPageCount();
    }

    @Override
    public void reset()
    {
        pageNumber = 1;
        recordCount = -1;
        hasMorePages = false;
    }

    /**
     * Pages all the records of a data provider that does not page: they are the record count, the
     * page number is kept within the pages, and the current page's records are returned.
     */
    public <R> List<R> pageOf(List<R> records)
    {
        recordCount = records.size();
        hasMorePages = false;
        // Clamps a page past the end: 45 records at 20 per page give 3 pages, so page 5 becomes 3
        // and covers records 40 to 44.
        pageNumber = Math.min(pageNumber, getPageCount());
        int from = (pageNumber - 1) * pageSize;
        // subList is a view of the caller's list, so a copy is returned.
        return new ArrayList<R>(records.subList(from, Math.min(records.size(), from + pageSize)));
    }
}
