package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a table shows its list view. {@link TableDetailViewEvent} shares its type, so one
 * {@link TableViewChangeHandler} hears both.
 */
public class TableViewEvent extends GwtEvent<TableViewChangeHandler<?, ?>>
{
    /**
     * This one type serves every table and both events, so handlers tell the two apart by which
     * method dispatch calls.
     */
    private static final Type<TableViewChangeHandler<?, ?>> TYPE = new Type<TableViewChangeHandler<?, ?>>();

    public static Type<TableViewChangeHandler<?, ?>> getType()
    {
        return TYPE;
    }

    @Override
    public Type<TableViewChangeHandler<?, ?>> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(TableViewChangeHandler<?, ?> handler)
    {
        // The detail event overrides dispatch, so this path only runs for a plain list-view event.
        handler.onShowListView(this);
    }
}
