/*
 * Extends GWT's InlineLabel unchanged and has only a constructor that takes the shown text.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.InlineLabel;

/**
 * The portal's inline text label.
 */
public class InlineLabelWidget extends InlineLabel
{
    public InlineLabelWidget(String text)
    {
        super(text);
    }
}
