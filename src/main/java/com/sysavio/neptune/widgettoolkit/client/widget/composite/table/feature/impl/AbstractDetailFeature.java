package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.KeySerializer;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.DetailView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.DetailViewCallback;

/**
 * The detail feature of a table: it builds the detail view of a record, saves a record, and makes
 * the new record of the create view. The key serializer writes the open record's key into the
 * table's anchor.
 */
public abstract class AbstractDetailFeature<K, R>
{
    /**
     * Turns the open record's key into the text of the anchor's record token.
     */
    private final KeySerializer<K> keySerializer;

    public AbstractDetailFeature(KeySerializer<K> keySerializer)
    {
        this.keySerializer = keySerializer;
    }

    public KeySerializer<K> getKeySerializer()
    {
        return keySerializer;
    }

    /** The view of the record; it reports save and cancel through the callback. */
    public abstract DetailView<K, R> getView(R record, DetailViewCallback<K, R> callback);

    public abstract void save(R record, AsyncCallback<Void> callback);

    /** Gives the new record shown by the create view; without an override there is none. */
    public void getNew(AsyncCallback<R> callback)
    {
        // Reports the failure through the callback instead of throwing, so the caller's failure
        // path handles it.
        callback.onFailure(new UnsupportedOperationException("This table does not create records"));
    }

    /** Whether the column's cells open the record's detail view. */
    public boolean hasDetailLink(Column<?, R> column)
    {
        // Every column links to the detail view unless a subclass narrows this.
        return true;
    }
}
