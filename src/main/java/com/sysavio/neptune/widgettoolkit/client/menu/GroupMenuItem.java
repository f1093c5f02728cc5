package com.sysavio.neptune.widgettoolkit.client.menu;

import java.util.List;

/**
 * A menu entry that opens a submenu of further entries.
 */
public class GroupMenuItem extends MenuItemBase
{
    private final List<MenuItemBase> subPanels;

    public GroupMenuItem(String name, String displayName, List<MenuItemBase> subPanels)
    {
        super(name, displayName);
        // Kept as passed, not copied. Entries added after the MenuIndex is built get no token and
        // cannot be found.
        this.subPanels = subPanels;
    }

    /**
     * @return the live list of the submenu's entries (callers add to it)
     */
    public List<MenuItemBase> getSubPanels()
    {
        return subPanels;
    }
}
