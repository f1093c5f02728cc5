package com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer;

/**
 * A frame that fits itself to the window; {@link #updateSize()} fits it again after its content
 * changed.
 */
public interface IResizable
{
    /**
     * Call whenever content above or below the scrolling part changes height.
     */
    void updateSize();
}
