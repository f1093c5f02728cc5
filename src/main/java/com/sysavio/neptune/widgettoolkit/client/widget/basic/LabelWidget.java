/*
 * Extends GWT's Label unchanged; the text constructor passes the shown text straight to the
 * superclass.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.Label;

/**
 * The portal's text label.
 */
public class LabelWidget extends Label
{
    public LabelWidget()
    {
    }

    public LabelWidget(String text)
    {
        super(text);
    }
}
