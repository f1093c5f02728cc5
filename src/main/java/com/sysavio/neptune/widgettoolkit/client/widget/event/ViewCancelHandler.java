/*
 * Listener interface whose onCancel receives each dispatched ViewCancelEvent.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handles {@link ViewCancelEvent}.
 */
public interface ViewCancelHandler extends EventHandler
{
    void onCancel(ViewCancelEvent event);
}
