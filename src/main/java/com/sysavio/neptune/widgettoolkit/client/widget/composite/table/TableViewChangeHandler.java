package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

import com.google.gwt.event.shared.EventHandler;

/**
 * Told when a table switches between its list view and the detail (or create) view of a record.
 */
public interface TableViewChangeHandler<K, R> extends EventHandler
{
    void onShowListView(TableViewEvent event);

    /**
     * Also called for the create view; isCreateView() on the event tells which.
     */
    void onShowDetailView(TableDetailViewEvent<K, R> event);
}
