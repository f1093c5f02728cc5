package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's search result layout: the selected columns in display order, the sort column and the
 * sort order (the ordinal of UISortOrder: 0 ascending, 1 descending; -1 for none).
 */
public class SearchColumnPreference implements IsSerializable
{
    private List<SearchPreferenceDisplayColumn> selectedColumns = new ArrayList<SearchPreferenceDisplayColumn>();

    private SearchPreferenceDisplayColumn sortColumn;

    /**
     * Starts at -1, meaning no sort order, until the three-argument constructor sets it.
     */
    private int sortOrder = -1;

    public SearchColumnPreference()
    {
    }

    public SearchColumnPreference(List<SearchPreferenceDisplayColumn> selectedColumns,
        SearchPreferenceDisplayColumn sortColumn, int sortOrder)
    {
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.selectedColumns = selectedColumns;
        this.sortColumn = sortColumn;
        this.sortOrder = sortOrder;
    }

    public List<SearchPreferenceDisplayColumn> getSelectedColumns()
    {
        return selectedColumns;
    }

    public SearchPreferenceDisplayColumn getSortColumn()
    {
        return sortColumn;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }
}
