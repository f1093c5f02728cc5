/*
 * The callback for the attach event, registered under that event's static type.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handles {@link DocumentAttachEvent}.
 */
public interface DocumentAttachHandler extends EventHandler
{
    void onAttach(DocumentAttachEvent event);
}
