package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.FocusPanel;

/**
 * A panel that can take the focus and hears mouse and key events for its child.
 */
public class FocusContainer extends FocusPanel
{
    /**
     * Holds one child and passes its mouse and key events to the handlers added here.
     */
    public FocusContainer()
    {
    }
}
