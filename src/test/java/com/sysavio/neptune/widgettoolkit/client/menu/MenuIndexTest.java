/*
 * Builds a menu of a Content group holding two widget items and a nested Configuration group, then
 * checks how the index maps history tokens to items. An item's token joins the names along its
 * path with dots. The index lists only the widget items, depth-first in tree order. A token
 * selects the item whose token it begins with, provided that item token is followed by a dot or by
 * nothing, and the text after that dot is the view's anchor.
 */
package com.sysavio.neptune.widgettoolkit.client.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * History tokens: which menu item a token selects and which anchor its view gets.
 */
class MenuIndexTest
{
    private final WidgetMenuItem search = new WidgetMenuItem("Search", "Search", null, null);

    private final WidgetMenuItem seriesSearch = new WidgetMenuItem("SeriesSearch", "Series", null, null);

    private final WidgetMenuItem customField = new WidgetMenuItem("CustomField", "Custom", null, null);

    private final MenuIndex index = new MenuIndex(new ArrayList<MenuItemBase>(Arrays.asList(
        new GroupMenuItem("Content", "Content", new ArrayList<MenuItemBase>(Arrays.asList(search, seriesSearch,
            new GroupMenuItem("Configuration", "Configuration", new ArrayList<MenuItemBase>(Arrays.asList(customField)))))))));

    @Test
    void tokensJoinTheNamesOfTheMenuPath()
    {
        assertEquals("Content.Search", search.getToken());
        assertEquals("Content.Configuration.CustomField", customField.getToken());
        assertEquals(Arrays.asList(search, seriesSearch, customField), index.getItems());
    }

    @Test
    void aTokenSelectsTheItemItStartsWithAndTheRestIsTheAnchor()
    {
        // The anchor holds another item's token. Only the leading Content.Search decides the item,
        // and everything after the dot that follows it is returned unchanged as the anchor.
        String token = "Content.Search.Id=5&returnAnchor=Content.SeriesSearch.Results";
        assertSame(search, index.findItem(token));
        assertEquals("Id=5&returnAnchor=Content.SeriesSearch.Results", MenuIndex.getAnchor(search, token));
        assertSame(seriesSearch, index.findItem("Content.SeriesSearch"));
        // When a token names an item exactly, the anchor is the empty string, not null.
        assertEquals("", MenuIndex.getAnchor(seriesSearch, "Content.SeriesSearch"));
        assertSame(customField, index.findItem("Content.Configuration.CustomField"));
    }

    @Test
    void tokensOfNoItemSelectNothing()
    {
        // The empty token, a bare group, a nested group and an unknown root select nothing.
        // Content.SearchAll also selects nothing: it starts with Content.Search, but not at a dot
        // boundary.
        List<String> tokens = Arrays.asList("", "Content", "Content.Configuration", "Content.SearchAll", "Other.Search");
        for (String token : tokens)
        {
            assertNull(index.findItem(token), token);
        }
    }

    @Test
    void anAnchorIsAppendedToTheItemToken()
    {
        assertEquals("Content.Search.Results", MenuIndex.buildToken(search, "Results"));
        // An empty or a null anchor adds no trailing dot, so either gives the plain item token.
        assertEquals("Content.Search", MenuIndex.buildToken(search, ""));
        assertEquals("Content.Search", MenuIndex.buildToken(search, null));
    }
}
