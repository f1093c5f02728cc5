/*
 * Shows a page heading as a single bold label at 1.3 times the inherited font size; its text can
 * be replaced later.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.composite;

import com.google.gwt.user.client.ui.Composite;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;

/**
 * The heading of a page.
 */
public class HeaderPanel extends Composite
{
    private final LabelWidget label;

    public HeaderPanel(String text)
    {
        label = new LabelWidget(text);
        initWidget(label);
        // The composite's element is the label's element, so this style name replaces the label's
        // own style name.
        setStyleName("nwt-HeaderPanel");
        label.getElement().getStyle().setProperty("fontSize", "1.3em");
        label.getElement().getStyle().setProperty("fontWeight", "bold");
    }

    public LabelWidget getLabel()
    {
        return label;
    }

    public void setLabel(String text)
    {
        label.setText(text);
    }
}
