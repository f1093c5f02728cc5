/*
 * Wraps a GWT check box as a table row's selection box and pairs it with the row's record, which
 * setRecord assigns and getRecord returns for Selectable.selectedRecords.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;

/**
 * The selection check box of a table row; it knows the row's record.
 */
public class CheckBox<R> extends Composite implements Selectable<R>
{
    private final com.google.gwt.user.client.ui.CheckBox box = new com.google.gwt.user.client.ui.CheckBox();
    /**
     * Null until setRecord is called.
     */
    private R record;

    public CheckBox()
    {
        initWidget(box);
    }

    @Override
    public R getRecord()
    {
        return record;
    }

    public void setRecord(R record)
    {
        this.record = record;
    }

    @Override
    public Boolean getValue()
    {
        return box.getValue();
    }

    @Override
    public void setValue(Boolean value)
    {
        box.setValue(value);
    }

    public boolean isEnabled()
    {
        return box.isEnabled();
    }

    public void setEnabled(boolean enabled)
    {
        box.setEnabled(enabled);
    }

    @Override
    public boolean isSelectable()
    {
        // A disabled or hidden box is not selectable, so selectAll leaves it alone and allSelected
        // ignores it.
        return isEnabled() && isVisible();
    }

    public HandlerRegistration addClickHandler(ClickHandler handler)
    {
        // Handlers go on the inner box, where the clicks happen.
        return box.addClickHandler(handler);
    }
}
