package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * The source of a {@link Table}'s columns and records. The provider pages and sorts the records
 * itself, reading the table's page and sort features, and reports the record count to the page
 * feature.
 */
public interface DataProvider<K, R>
{
    /** Prepares the provider; the table loads records only after this succeeds. */
    void initialize(AsyncCallback<Void> callback);

    /**
     * Read on every render. When check boxes are enabled, the data columns follow the check box
     * column in this order.
     */
    List<Column<?, R>> getColumns();

    /** Gives the records of the current page in the current sort order. */
    void getRecords(AsyncCallback<List<R>> callback);

    /** Gives the record with the given key (used to open a bookmarked record). */
    void getRecord(K key, AsyncCallback<R> callback);

    /** Whether each row has a check box for selection. */
    boolean isCheckboxEnabled();

    /** Whether the table shows the number of records. */
    boolean isRecordCountEnabled();
}
