package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

/**
 * Fired when a table shows the detail view of a record, or the create view of a new one.
 */
public class TableDetailViewEvent<K, R> extends TableViewEvent
{
    private final R record;
    private final boolean createView;

    public TableDetailViewEvent(R record, boolean createView)
    {
        // In the create view this is the new record, not a stored one.
        this.record = record;
        this.createView = createView;
    }

    public R getRecord()
    {
        return record;
    }

    public boolean isCreateView()
    {
        return createView;
    }

    /**
     * The cast is unchecked: it holds as long as the handlers registered under the shared type
     * take this table's key and record types.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void dispatch(TableViewChangeHandler<?, ?> handler)
    {
        ((TableViewChangeHandler<K, R>) handler).onShowDetailView(this);
    }
}
