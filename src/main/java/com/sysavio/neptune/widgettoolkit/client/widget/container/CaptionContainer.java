package com.sysavio.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.CaptionPanel;

/**
 * A panel framed with a caption.
 */
public class CaptionContainer extends CaptionPanel
{
    /**
     * The caption is drawn as the frame's legend text, above the content.
     */
    public CaptionContainer(String caption)
    {
        super(caption);
    }
}
