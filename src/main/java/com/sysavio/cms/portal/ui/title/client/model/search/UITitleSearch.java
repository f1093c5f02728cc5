package com.sysavio.cms.portal.ui.title.client.model.search;

import java.util.List;

/**
 * A saved title search with its filter. Built by the UI for a new search (id -1) or by the
 * server when one is read back.
 */
public class UITitleSearch extends UITitleSearchBase
{
    private UITitleFilter titleFilter;

    public UITitleSearch()
    {
    }

    public UITitleSearch(String userName, String name, UITitleFilter titleFilter, Boolean share,
        List<UiColumn> displayColumns)
    {
        // A null share counts as not shared, and -1 marks a search not yet stored.
        super(-1, name, userName, share != null && share.booleanValue(), displayColumns);
        this.titleFilter = titleFilter;
    }

    public UITitleSearch(int titleSearchId, String userName, String name, UITitleFilter titleFilter, boolean share)
    {
        // This form keeps the base class's empty column list.
        super(titleSearchId, name, userName, share);
        this.titleFilter = titleFilter;
    }

    public UITitleSearch(int titleSearchId, String userName, String name, UITitleFilter titleFilter, boolean share,
        List<UiColumn> displayColumns)
    {
        super(titleSearchId, name, userName, share, displayColumns);
        this.titleFilter = titleFilter;
    }

    public UITitleFilter getTitleFilter()
    {
        return titleFilter;
    }

    public void setTitleFilter(UITitleFilter titleFilter)
    {
        this.titleFilter = titleFilter;
    }
}
