/*
 * Shows an inline "(?)" mark whose hover text is the title; clicking the mark opens a popup with
 * the tip next to it.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.composite;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;

/**
 * A small "?" mark: its tooltip is the title, and a click shows the tip beside it.
 */
public class TipWidget extends Composite
{
    public TipWidget(String title, String tip)
    {
        // Final so that the click handler can place the popup relative to it.
        final InlineLabel mark = new InlineLabel("(?)");
        initWidget(mark);
        setStyleName("nwt-TipWidget");
        mark.setTitle(title);
        mark.getElement().getStyle().setProperty("cursor", "pointer");
        // Auto-hide is on, so a click outside the popup closes it; every click reuses this same
        // popup.
        final PopupPanel popup = new PopupPanel(true);
        popup.setWidget(new Label(tip));
        mark.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                popup.showRelativeTo(mark);
            }
        });
    }
}
