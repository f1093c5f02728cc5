package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.HandlerRegistration;

/**
 * A view that fires {@link ViewAnchorChangeEvent}.
 */
public interface HasViewAnchorChangeHandlers
{
    /**
     * Removing the returned registration stops further events reaching the handler.
     */
    HandlerRegistration addViewAnchorChangeHandler(ViewAnchorChangeHandler handler);
}
