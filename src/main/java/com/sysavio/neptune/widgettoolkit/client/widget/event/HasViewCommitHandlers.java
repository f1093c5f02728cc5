package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.HandlerRegistration;

/**
 * A view that fires {@link ViewCommitEvent} for its input of type T.
 */
public interface HasViewCommitHandlers<T>
{
    /**
     * Removing the returned registration stops further events reaching the handler.
     */
    HandlerRegistration addViewCommitHandler(ViewCommitHandler<T> handler);
}
