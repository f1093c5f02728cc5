/*
 * Carries the records that are selected at the moment it is fired to each SelectionChangeHandler.
 * All instances share one Type whatever their type arguments, so a handler registered under
 * getType() hears every such event.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

/**
 * Fired when the selected records of a table change; it carries the records selected now.
 */
public class SelectionChangeEvent<K, R> extends GwtEvent<SelectionChangeHandler<K, R>>
{
    private static final Type<SelectionChangeHandler<?, ?>> TYPE = new Type<SelectionChangeHandler<?, ?>>();

    private final List<R> selectedRecords;

    public SelectionChangeEvent(Object source, List<R> selectedRecords)
    {
        this.selectedRecords = selectedRecords;
        setSource(source);
    }

    public static Type<SelectionChangeHandler<?, ?>> getType()
    {
        return TYPE;
    }

    public List<R> getSelectedRecords()
    {
        return selectedRecords;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Type<SelectionChangeHandler<K, R>> getAssociatedType()
    {
        // TYPE is declared with wildcard arguments, so the raw cast is what lets the one shared
        // instance be returned as this event's parameterized type.
        return (Type) TYPE;
    }

    @Override
    protected void dispatch(SelectionChangeHandler<K, R> handler)
    {
        handler.onSelectionChange(this);
    }
}
