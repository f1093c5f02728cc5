package com.sysavio.watchpoint.pmm.entities.activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Which title activity to list: the activity types, a page (first record from 0, size) and the provider ids of
 * the partners whose titles count (empty: every partner).
 */
public class TitleActivitySearchCriteria
{
    private final Set<TitleActivityType> types;

    /**
     * The only mutable field, so one criteria object can page on by advancing the start record.
     */
    private int startRecord;

    private final int pageSize;

    private final List<String> providerIds;

    public TitleActivitySearchCriteria(Set<TitleActivityType> types, int startRecord, int pageSize,
        List<String> providerIds)
    {
        // Copied, so later changes to the caller's set have no effect here. A null set throws
        // NullPointerException.
        this.types = new HashSet<TitleActivityType>(types);
        this.startRecord = startRecord;
        this.pageSize = pageSize;
        // Null provider ids become an empty list, meaning every partner. A given list is copied.
        this.providerIds = providerIds == null ? new ArrayList<String>() : new ArrayList<String>(providerIds);
    }

    public Set<TitleActivityType> getTypes()
    {
        return types;
    }

    public int getStartRecord()
    {
        return startRecord;
    }

    public void setStartRecord(int startRecord)
    {
        this.startRecord = startRecord;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public List<String> getProviderIds()
    {
        return providerIds;
    }
}
