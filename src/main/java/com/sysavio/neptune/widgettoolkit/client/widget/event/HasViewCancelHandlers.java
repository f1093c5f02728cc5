package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.HandlerRegistration;

/**
 * A view that fires {@link ViewCancelEvent}.
 */
public interface HasViewCancelHandlers
{
    /**
     * Removing the returned registration stops further events reaching the handler.
     */
    HandlerRegistration addViewCancelHandler(ViewCancelHandler handler);
}
