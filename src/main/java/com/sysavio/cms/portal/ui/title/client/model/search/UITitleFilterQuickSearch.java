package com.sysavio.cms.portal.ui.title.client.model.search;

/**
 * Root node of a quick search: a free text searched in every indexed title field.
 */
public class UITitleFilterQuickSearch implements IUITitleFilterNode
{
    private String searchText;

    /**
     * GWT RPC needs this no-arg constructor; searchText stays null until set.
     */
    public UITitleFilterQuickSearch()
    {
    }

    public UITitleFilterQuickSearch(String searchText)
    {
        this.searchText = searchText;
    }

    public String getSearchText()
    {
        return searchText;
    }

    public void setSearchText(String searchText)
    {
        this.searchText = searchText;
    }
}
