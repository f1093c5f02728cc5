package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.HTML;

/**
 * The portal's HTML text.
 */
public class HTMLWidget extends HTML
{
    /**
     * Starts empty; content is set later with setHTML or setText.
     */
    public HTMLWidget()
    {
    }
}
