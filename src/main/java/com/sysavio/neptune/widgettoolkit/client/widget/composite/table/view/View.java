package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view;

import com.google.gwt.user.client.ui.Widget;

/**
 * What a table cell shows for one record's value: the widget, a style name for it (null for the
 * table's default), and release() to let go of what the view holds once the row is gone.
 */
public interface View<T>
{
    /**
     * Implementations may hand out the same widget on every call, as LabelView does.
     */
    Widget getWidget();

    String getStyleName();

    void release();
}
