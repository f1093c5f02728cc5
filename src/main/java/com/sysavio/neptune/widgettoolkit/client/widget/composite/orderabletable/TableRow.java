package com.sysavio.neptune.widgettoolkit.client.widget.composite.orderabletable;

import com.google.gwt.user.client.ui.CheckBox;

/**
 * A data row of an {@link OrderableTable}: whether it is checked and whether it may be moved.
 */
public class TableRow
{
    /**
     * Null for a table without check boxes; isChecked then reports false.
     */
    private final CheckBox checkBox;

    private final boolean dragAllowed;

    TableRow(CheckBox checkBox, boolean dragAllowed)
    {
        this.checkBox = checkBox;
        this.dragAllowed = dragAllowed;
    }

    /**
     * @return true when the row's check box is checked (false for a table without check boxes)
     */
    public boolean isChecked()
    {
        return checkBox != null && checkBox.getValue();
    }

    /**
     * Whether the row may be dragged to another position; fixed when the row is made.
     */
    public boolean isDragAllowed()
    {
        return dragAllowed;
    }
}
