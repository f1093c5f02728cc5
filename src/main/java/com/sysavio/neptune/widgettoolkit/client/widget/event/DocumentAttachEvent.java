/*
 * Defines the attach event. One shared static type keys handler registration and lookup, and
 * dispatch calls each handler's onAttach with the event.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a widget has been attached to the document.
 */
public class DocumentAttachEvent extends GwtEvent<DocumentAttachHandler>
{
    /**
     * One instance serves all events; addHandler and fireEvent match handlers by it.
     */
    private static final Type<DocumentAttachHandler> TYPE = new Type<DocumentAttachHandler>();

    public static Type<DocumentAttachHandler> getType()
    {
        return TYPE;
    }

    @Override
    public Type<DocumentAttachHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(DocumentAttachHandler handler)
    {
        handler.onAttach(this);
    }
}
