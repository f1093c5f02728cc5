package com.sysavio.cms.portal.ui.title.client.model.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Root node of a quick search narrowed by further conditions: the free text must match and every
 * node of the list must hold.
 */
public class UITitleFilterQuickSearchListNode implements IUITitleFilterNode
{
    private String searchText;

    private List<IUITitleFilterNode> list = new ArrayList<IUITitleFilterNode>();

    public UITitleFilterQuickSearchListNode()
    {
    }

    public UITitleFilterQuickSearchListNode(String searchText)
    {
        // Leaves the condition list empty. Add conditions through getList(), which returns the
        // stored list itself.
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

    public List<IUITitleFilterNode> getList()
    {
        return list;
    }

    public void setList(List<IUITitleFilterNode> list)
    {
        this.list = list;
    }
}
