package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.PopupPanel;

/**
 * A panel shown above the page.
 */
public class PopupContainer extends PopupPanel
{
    public PopupContainer(boolean autoHide, boolean modal)
    {
        // With autoHide, a click outside closes the panel; modal keeps events from reaching other
        // widgets.
        super(autoHide, modal);
    }
}
