/*
 * Extends GWT's Button without adding behavior; each constructor passes its text and optional
 * click handler straight to the superclass.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;

/**
 * The portal's push button.
 */
public class ButtonWidget extends Button
{
    public ButtonWidget()
    {
    }

    public ButtonWidget(String text)
    {
        super(text);
    }

    public ButtonWidget(String text, ClickHandler handler)
    {
        super(text, handler);
    }
}
