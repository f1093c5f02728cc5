/*
 * Wraps a GWT DisclosurePanel in a Composite so that only the header, the content and the open
 * state are exposed. Every method passes straight through to the one inner panel.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DisclosurePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A panel whose content opens and closes under a header.
 */
public class DisclosureContainer extends Composite
{
    private final DisclosurePanel panel;

    public DisclosureContainer(String header)
    {
        // A header text alone gives a panel that starts closed.
        this(header, false);
    }

    public DisclosureContainer(String header, boolean open)
    {
        panel = new DisclosurePanel(header);
        panel.setOpen(open);
        // initWidget runs last, once the panel is configured. A Composite must call it exactly
        // once before it is used.
        initWidget(panel);
    }

    public DisclosureContainer(Widget header, boolean open)
    {
        panel = new DisclosurePanel();
        panel.setHeader(header);
        panel.setOpen(open);
        initWidget(panel);
    }

    public void setContent(Widget content)
    {
        panel.setContent(content);
    }

    public Widget getContent()
    {
        return panel.getContent();
    }

    public boolean isOpen()
    {
        return panel.isOpen();
    }

    public void setOpen(boolean open)
    {
        panel.setOpen(open);
    }
}
