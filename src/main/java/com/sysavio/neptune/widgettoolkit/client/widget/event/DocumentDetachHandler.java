/*
 * The callback for the detach event, registered under that event's static type.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handles {@link DocumentDetachEvent}.
 */
public interface DocumentDetachHandler extends EventHandler
{
    void onDetach(DocumentDetachEvent event);
}
