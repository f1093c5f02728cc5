/*
 * Carries a view's new anchor string to handlers. The one static type keys their registration, and
 * dispatch passes the event to each handler's onAnchorChange, which reads the anchor from it.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a view's anchor (its part of the History token) has changed.
 */
public class ViewAnchorChangeEvent extends GwtEvent<ViewAnchorChangeHandler>
{
    private static final Type<ViewAnchorChangeHandler> TYPE = new Type<ViewAnchorChangeHandler>();

    /**
     * Fixed at construction; handlers receive it as given, null included.
     */
    private final String anchor;

    public ViewAnchorChangeEvent(String anchor)
    {
        this.anchor = anchor;
    }

    public static Type<ViewAnchorChangeHandler> getType()
    {
        return TYPE;
    }

    public String getAnchor()
    {
        return anchor;
    }

    @Override
    public Type<ViewAnchorChangeHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(ViewAnchorChangeHandler handler)
    {
        handler.onAnchorChange(this);
    }
}
