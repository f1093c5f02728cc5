package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.DockPanel;

/**
 * A panel that docks its children at its edges and center.
 */
public class DockContainer extends DockPanel
{
    /**
     * Children are placed with add and a direction, and only one child may sit in the CENTER.
     */
    public DockContainer()
    {
    }
}
