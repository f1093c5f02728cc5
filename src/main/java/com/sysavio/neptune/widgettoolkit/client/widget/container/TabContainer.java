package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.TabPanel;

/**
 * A panel of tabs, one child shown at a time.
 */
public class TabContainer extends TabPanel
{
    /**
     * Each tab pairs a child with its tab text, and only the selected child is shown.
     */
    public TabContainer()
    {
    }
}
