/*
 * Gives GWT's ScrollPanel a toolkit name; the child can be passed at construction or set later.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A panel that scrolls its child.
 */
public class ScrollContainer extends ScrollPanel
{
    public ScrollContainer()
    {
    }

    public ScrollContainer(Widget child)
    {
        super(child);
    }
}
