// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria.info;

import java.io.Serializable;

/**
 * The page of results a search returns: the first row (from 0) and the number of rows.
 */
public class PagingInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int start;

    private final int count;

    public PagingInfo(int start, int count)
    {
        this.start = start;
        this.count = count;
    }

    public int getStart()
    {
        return start;
    }

    public int getCount()
    {
        return count;
    }
}
