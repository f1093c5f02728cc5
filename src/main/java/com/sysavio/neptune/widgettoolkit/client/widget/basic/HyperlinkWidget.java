/*
 * Extends GWT's Hyperlink unchanged; each constructor passes its text and target History token
 * straight to the superclass.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.Hyperlink;

/**
 * The portal's link to a History token.
 */
public class HyperlinkWidget extends Hyperlink
{
    public HyperlinkWidget()
    {
    }

    public HyperlinkWidget(String text, String targetHistoryToken)
    {
        super(text, targetHistoryToken);
    }

    /**
     * With asHTML true the text is rendered as HTML.
     */
    public HyperlinkWidget(String text, boolean asHTML, String targetHistoryToken)
    {
        super(text, asHTML, targetHistoryToken);
    }
}
