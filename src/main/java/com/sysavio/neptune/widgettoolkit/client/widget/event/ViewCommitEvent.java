/*
 * A GWT event that carries a committed input of type T to ViewCommitHandler listeners. Instances
 * of every T share one static Type key, and dispatch calls onCommit, where getInput gives the
 * handler the value.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a view has committed (saved) its input.
 */
public class ViewCommitEvent<T> extends GwtEvent<ViewCommitHandler<T>>
{
    /**
     * Declared with a wildcard because a static field cannot use the class's type variable T, so
     * one key serves every T.
     */
    private static final Type<ViewCommitHandler<?>> TYPE = new Type<ViewCommitHandler<?>>();

    private final T input;

    public ViewCommitEvent(T input)
    {
        this.input = input;
    }

    public static Type<ViewCommitHandler<?>> getType()
    {
        return TYPE;
    }

    public T getInput()
    {
        return input;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public Type<ViewCommitHandler<T>> getAssociatedType()
    {
        // The raw cast turns the wildcard key into the T-specific type the GwtEvent signature asks
        // for.
        return (Type) TYPE;
    }

    @Override
    protected void dispatch(ViewCommitHandler<T> handler)
    {
        handler.onCommit(this);
    }
}
