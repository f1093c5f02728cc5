package com.sysavio.neptune.widgettoolkit.client.widget.composite.table;

import com.google.gwt.event.shared.EventHandler;

/**
 * Told when the selected records of a table change.
 */
public interface SelectionChangeHandler<K, R> extends EventHandler
{
    /**
     * Called with the records selected after the change; the list may be empty.
     */
    void onSelectionChange(SelectionChangeEvent<K, R> event);
}
