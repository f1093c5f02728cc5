package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * The view of one record that a table shows instead of its list; save() and cancel() come from the
 * buttons around it.
 */
public interface DetailView<K, R> extends IsWidget
{
    /**
     * Both are triggered by the buttons around the view, not by the view's own widgets.
     */
    void save();

    void cancel();
}
