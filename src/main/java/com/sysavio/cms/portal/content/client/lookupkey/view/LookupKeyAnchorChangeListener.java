package com.sysavio.cms.portal.content.client.lookupkey.view;

import com.sysavio.neptune.widgettoolkit.client.menu.WidgetMenuItem;

/**
 * Carries the anchor of the LookupKey menu item (page, sort, open key) into the lookup key table.
 */
public class LookupKeyAnchorChangeListener implements WidgetMenuItem.AnchorChangeListener
{
    private final LookupKeysListPanel panel;

    public LookupKeyAnchorChangeListener(LookupKeysListPanel panel)
    {
        this.panel = panel;
    }

    /**
     * The anchor is passed on unchanged; the table, not this listener, reads page, sort and open
     * key out of it.
     */
    @Override
    public void anchorChanged(String anchor)
    {
        panel.getLookupKeysTable().setAnchor(anchor);
    }
}
