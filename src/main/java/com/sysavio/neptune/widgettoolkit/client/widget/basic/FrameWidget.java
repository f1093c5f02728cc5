/*
 * Extends GWT's Frame unchanged; the URL constructor passes the address straight to the
 * superclass.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.Frame;

/**
 * The portal's inline frame.
 */
public class FrameWidget extends Frame
{
    public FrameWidget()
    {
    }

    public FrameWidget(String url)
    {
        super(url);
    }
}
