/*
 * Callback a listener implements to be notified, through onAnchorChange, each time a
 * ViewAnchorChangeEvent is dispatched to it.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handles {@link ViewAnchorChangeEvent}.
 */
public interface ViewAnchorChangeHandler extends EventHandler
{
    void onAnchorChange(ViewAnchorChangeEvent event);
}
