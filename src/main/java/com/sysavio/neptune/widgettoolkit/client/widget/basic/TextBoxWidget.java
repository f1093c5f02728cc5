/*
 * Extends GWT's TextBox; the text constructor sets the initial content after default construction.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.TextBox;

/**
 * The portal's text box.
 */
public class TextBoxWidget extends TextBox
{
    public TextBoxWidget()
    {
    }

    public TextBoxWidget(String text)
    {
        setText(text);
    }
}
