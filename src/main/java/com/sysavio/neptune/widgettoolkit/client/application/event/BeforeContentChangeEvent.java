package com.sysavio.neptune.widgettoolkit.client.application.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired before the portal shows other content (a History token change). A handler that calls
 * {@link #cancel()} keeps the current content; the portal then puts the previous token back.
 */
public class BeforeContentChangeEvent extends GwtEvent<BeforeContentChangeHandler>
{
    public static final Type<BeforeContentChangeHandler> TYPE = new Type<BeforeContentChangeHandler>();

    private final String token;

    /**
     * Starts false. Once any handler sets it, it stays set, since nothing resets it.
     */
    private boolean cancelled;

    /**
     * The portal fires a new event for each change, so a cancel never carries over.
     */
    public BeforeContentChangeEvent(String token)
    {
        this.token = token;
    }

    public static Type<BeforeContentChangeHandler> getType()
    {
        return TYPE;
    }

    /**
     * @return the History token the portal is about to show
     */
    public String getToken()
    {
        return token;
    }

    public void cancel()
    {
        cancelled = true;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    @Override
    public Type<BeforeContentChangeHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(BeforeContentChangeHandler handler)
    {
        handler.onBeforeContentChange(this);
    }
}
