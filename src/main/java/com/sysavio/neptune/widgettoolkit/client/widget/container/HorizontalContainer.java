package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.HorizontalPanel;

/**
 * A panel that lays its children out in one row.
 */
public class HorizontalContainer extends HorizontalPanel
{
    /**
     * Children are laid out left to right in the order they are added.
     */
    public HorizontalContainer()
    {
    }
}
