package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * A panel that lays its children out in one column.
 */
public class VerticalContainer extends VerticalPanel
{
    /**
     * Children are stacked top to bottom in the order they are added.
     */
    public VerticalContainer()
    {
    }
}
