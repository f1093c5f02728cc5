package com.sysavio.cms.portal.ui.title.client.model.search;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The page of results a search asks for: index of the first row and the number of rows.
 */
public class UiPageInfo implements IsSerializable
{
    /** Rows asked for when nothing else is set. */
    public static final int DEFAULT_MAX_COUNT = 50;

    private int startIndex;

    /**
     * A new page info asks for rows from index 0, at most 50.
     */
    private int maxCount = DEFAULT_MAX_COUNT;

    public UiPageInfo()
    {
    }

    public UiPageInfo(int startIndex, int maxCount)
    {
        // Both values are stored as given, without range checks.
        this.startIndex = startIndex;
        this.maxCount = maxCount;
    }

    public int getStartIndex()
    {
        return startIndex;
    }

    public void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }

    public int getMaxCount()
    {
        return maxCount;
    }

    public void setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
    }
}
