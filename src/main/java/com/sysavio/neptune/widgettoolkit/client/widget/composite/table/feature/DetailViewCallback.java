package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Given by the table to a detail view: save(...) stores the record through the detail feature and,
 * when that succeeds, goes back to the refreshed list; cancel() goes back to the list.
 */
public interface DetailViewCallback<K, R>
{
    /** The callback (may be null) hears the outcome after the table has acted on it. */
    void save(R record, AsyncCallback<Void> callback);

    /**
     * Returns to the list without storing; edits not passed to save(...) are dropped.
     */
    void cancel();
}
