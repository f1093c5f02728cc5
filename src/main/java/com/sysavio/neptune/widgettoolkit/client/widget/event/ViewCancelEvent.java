/*
 * A GWT event that carries no data. Handlers are registered under the key returned by getType, and
 * dispatch calls each handler's onCancel with the event.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the user leaves a view without committing it.
 */
public class ViewCancelEvent extends GwtEvent<ViewCancelHandler>
{
    /**
     * One Type instance shared by every ViewCancelEvent, so getType and getAssociatedType hand out
     * the same registration key.
     */
    private static final Type<ViewCancelHandler> TYPE = new Type<ViewCancelHandler>();

    public static Type<ViewCancelHandler> getType()
    {
        return TYPE;
    }

    @Override
    public Type<ViewCancelHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(ViewCancelHandler handler)
    {
        handler.onCancel(this);
    }
}
