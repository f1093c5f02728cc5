package com.sysavio.neptune.widgettoolkit.client.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * The History tokens of a menu: gives every item the token "<group>.<item>" (names joined with
 * '.'), finds the item a token selects and splits off the anchor that the item's view receives.
 */
public class MenuIndex
{
    private static final char SEPARATOR = '.';

    /**
     * Holds only WidgetMenuItems; groups get tokens but are never returned by findItem.
     */
    private final List<WidgetMenuItem> items = new ArrayList<WidgetMenuItem>();

    public MenuIndex(List<MenuItemBase> tabs)
    {
        index(tabs, null);
    }

    private void index(List<MenuItemBase> menuItems, String prefix)
    {
        for (MenuItemBase item : menuItems)
        {
            // For example, a group "Content" holding "Search" gives the tokens "Content" and
            // "Content.Search".
            String token = prefix == null ? item.getName() : prefix + SEPARATOR + item.getName();
            item.setToken(token);
            if (item instanceof GroupMenuItem)
            {
                index(((GroupMenuItem) item).getSubPanels(), token);
            }
            else if (item instanceof WidgetMenuItem)
            {
                items.add((WidgetMenuItem) item);
            }
        }
    }

    /**
     * @return every widget item, in menu order
     */
    public List<WidgetMenuItem> getItems()
    {
        return items;
    }

    /**
     * @return the item whose token equals the given token or is its prefix up to a '.' (or a '?',
     *         as in "Content.Search?offerTitleId=1"), the longest such; null when none is
     */
    public WidgetMenuItem findItem(String historyToken)
    {
        WidgetMenuItem found = null;
        for (WidgetMenuItem item : items)
        {
            String token = item.getToken();
            // The character after the item's token must be '.' or '?', so "Content.Searches" does
            // not select "Content.Search".
            boolean matches = historyToken.equals(token)
                || (historyToken.startsWith(token) && (historyToken.charAt(token.length()) == SEPARATOR
                    || historyToken.charAt(token.length()) == '?'));
            // The longest match wins: for "A.B.C.x", both "A.B" and "A.B.C" match and "A.B.C" is
            // returned.
            if (matches && (found == null || token.length() > found.getToken().length()))
            {
                found = item;
            }
        }
        return found;
    }

    /**
     * @return the part of the History token after "<item token>.", or "" when there is none
     */
    public static String getAnchor(MenuItemBase item, String historyToken)
    {
        // Skips the token and the one character after it. "Content.Search.42" gives "42";
        // "Content.Search?offerTitleId=1" gives "offerTitleId=1".
        int start = item.getToken().length() + 1;
        return historyToken.length() > start ? historyToken.substring(start) : "";
    }

    /**
     * @return the History token that shows the item with the given anchor
     */
    public static String buildToken(MenuItemBase item, String anchor)
    {
        // A null or empty anchor gives the bare item token.
        return anchor == null || anchor.isEmpty() ? item.getToken() : item.getToken() + SEPARATOR + anchor;
    }
}
