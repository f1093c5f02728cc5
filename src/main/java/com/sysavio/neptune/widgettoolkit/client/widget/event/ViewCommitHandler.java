/*
 * Listener interface whose onCommit receives each ViewCommitEvent, with the committed value
 * available through getInput.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handles {@link ViewCommitEvent}.
 */
public interface ViewCommitHandler<T> extends EventHandler
{
    void onCommit(ViewCommitEvent<T> event);
}
