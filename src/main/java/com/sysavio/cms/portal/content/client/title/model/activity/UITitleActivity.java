/*
 * Groups a title's work orders into a current list and a history list, both starting empty and
 * replaceable through the setters. createCopy runs both lists through copyItems, so a copy can be
 * edited apart from the original.
 */
package com.sysavio.cms.portal.content.client.title.model.activity;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

import java.util.ArrayList;
import java.util.List;

/**
 * The work orders of a title: those still running (current) and those finished (history).
 */
public class UITitleActivity implements IsSerializable, ICopyable
{
    private Long titleId;

    /**
     * The getters return the live lists, so callers that add to them change this activity; the
     * setters keep the given list without copying it.
     */
    private List<UIActivityItem> currentItems = new ArrayList<UIActivityItem>();

    private List<UIActivityItem> historyItems = new ArrayList<UIActivityItem>();

    public UITitleActivity()
    {
    }

    public Long getTitleId()
    {
        return titleId;
    }

    public void setTitleId(Long titleId)
    {
        this.titleId = titleId;
    }

    public List<UIActivityItem> getCurrentItems()
    {
        return currentItems;
    }

    public void setCurrentItems(List<UIActivityItem> currentItems)
    {
        this.currentItems = currentItems;
    }

    public List<UIActivityItem> getHistoryItems()
    {
        return historyItems;
    }

    public void setHistoryItems(List<UIActivityItem> historyItems)
    {
        this.historyItems = historyItems;
    }

    /**
     * Deep copy: every item is copied, so edits to the copy leave this activity unchanged.
     */
    @Override
    public UITitleActivity createCopy()
    {
        UITitleActivity copy = new UITitleActivity();
        copy.titleId = titleId;
        copy.currentItems = copyItems(currentItems);
        copy.historyItems = copyItems(historyItems);
        return copy;
    }

    private static List<UIActivityItem> copyItems(List<UIActivityItem> items)
    {
        // A list set to null stays null in the copy rather than becoming empty.
        if (items == null)
        {
            return null;
        }
        // Sized to the source, so a 3-item history list gives a 3-item copy in the same order.
        List<UIActivityItem> copies = new ArrayList<UIActivityItem>(items.size());
        for (UIActivityItem item : items)
        {
            // Null entries stay null at the same position, which keeps the copy aligned with the
            // original.
            copies.add(item == null ? null : item.createCopy());
        }
        return copies;
    }
}
