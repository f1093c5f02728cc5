/*
 * Carries one search request from a search panel to its TitleSearchHandlers: the filter to run and
 * the columns to show, both fixed at construction and held by reference. GWT uses TYPE to find the
 * handlers, and dispatch calls each handler's search method with this event.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.event.shared.GwtEvent;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;

import java.util.List;

/**
 * Asks for a title search to run: the filter and the columns its results show.
 */
public class TitleSearchEvent extends GwtEvent<TitleSearchHandler>
{
    /**
     * One shared type for all instances, so a handler registered under it receives every
     * TitleSearchEvent fired on that source.
     */
    public static final Type<TitleSearchHandler> TYPE = new Type<TitleSearchHandler>();

    private final UITitleFilter titleFilter;

    private final List<UiColumn> displayColumns;

    public TitleSearchEvent(UITitleFilter titleFilter, List<UiColumn> displayColumns)
    {
        this.titleFilter = titleFilter;
        this.displayColumns = displayColumns;
    }

    public UITitleFilter getTitleFilter()
    {
        return titleFilter;
    }

    public List<UiColumn> getDisplayColumns()
    {
        return displayColumns;
    }

    @Override
    public Type<TitleSearchHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(TitleSearchHandler handler)
    {
        handler.search(this);
    }
}
