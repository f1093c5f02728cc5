/*
 * Shows a list box of typed items and keeps a pending value for a value asked for before its item
 * exists. getValue prefers the pending value, and addItem selects it once a matching item arrives.
 * clear saves the current value as pending for the next fill, and a choice by the user drops it.
 * Text goes through the converter, and a list choice never counts as a conversion error.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.datatype;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.user.client.ui.FocusWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.IValueConverter;

/**
 * A drop-down list of values of type T. A value set before the list holds it (for instance while
 * the options are still loading) is kept and selected once its item is added.
 */
public class TypedListBoxWidget<T> extends DataTypeWidget<T>
{
    private final ListBoxWidget<T> listBox = new ListBoxWidget<T>();

    private final IValueConverter<T> converter;

    private T pendingValue;

    public TypedListBoxWidget(IValueConverter<T> converter)
    {
        this.converter = converter;
        initWidget(listBox);
        listBox.addChangeHandler(new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent event)
            {
                pendingValue = null;
                // Every change by the user fires. The selected item is the value, because the
                // pending one was just dropped.
                ValueChangeEvent.fire(TypedListBoxWidget.this, getValue());
            }
        });
    }

    public void addItem(String label, T value)
    {
        listBox.addItem(label, value);
        if (pendingValue != null && pendingValue.equals(value))
        {
            // The new item is the last one, at getItemCount() - 1. For example, with "B" pending,
            // adding A and then B selects index 1.
            listBox.setSelectedIndex(listBox.getItemCount() - 1);
            pendingValue = null;
        }
    }

    public void clear()
    {
        // Saved before clearing, so filling the list again with the same options restores the
        // selection.
        pendingValue = getValue();
        listBox.clear();
    }

    @Override
    public T getValue()
    {
        return pendingValue != null ? pendingValue : listBox.getSelectedItem();
    }

    @Override
    public void setValue(T value, boolean fireEvents)
    {
        int index = listBox.getIndex(value);
        listBox.setSelectedIndex(index);
        // A negative index means the value is not listed yet, so it waits as pending. Setting a
        // listed value drops any older pending one.
        pendingValue = index < 0 ? value : null;
        if (fireEvents)
        {
            ValueChangeEvent.fire(this, value);
        }
    }

    @Override
    public String getTextValue()
    {
        T value = getValue();
        return value == null ? "" : converter.getStringValue(value);
    }

    @Override
    public void setTextValue(String text)
    {
        TypedValue<T> typedValue = new TypedValue<T>(converter);
        typedValue.setText(text);
        setValue(typedValue.getValue());
        if (typedValue.getError() != null)
        {
            // Text the converter refuses leaves the value null and shows the converter's message.
            showValidationError(typedValue.getError());
        }
    }

    @Override
    protected String getConversionError()
    {
        return null;
    }

    @Override
    protected FocusWidget getFocusWidget()
    {
        return listBox;
    }
}
