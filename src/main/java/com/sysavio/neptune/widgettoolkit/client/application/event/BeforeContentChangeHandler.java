package com.sysavio.neptune.widgettoolkit.client.application.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Hears that the portal is about to change the content it shows; may cancel the change.
 */
public interface BeforeContentChangeHandler extends EventHandler
{
    /**
     * Runs before the new content is built; calling event.cancel() keeps the current view.
     */
    void onBeforeContentChange(BeforeContentChangeEvent event);
}
