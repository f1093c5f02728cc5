package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.OptionElement;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FocusWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * A list box whose items carry typed values: each item has a text shown in the list and a value
 * of type T, which the selection methods work with.
 */
public class ListBoxWidget<T> extends FocusWidget implements HasChangeHandlers
{
    /**
     * Runs parallel to the option elements: entry i belongs to option i. Every add, insert, remove
     * and clear must change both.
     */
    private final List<T> values = new ArrayList<T>();

    public ListBoxWidget()
    {
        this(false);
    }

    public ListBoxWidget(boolean multipleSelect)
    {
        // The select element is made here. The gwt-ListBox style name gives it the look of GWT's
        // own list boxes.
        super(Document.get().createSelectElement());
        getSelect().setMultiple(multipleSelect);
        setStyleName("gwt-ListBox");
    }

    private SelectElement getSelect()
    {
        return getElement().cast();
    }

    private OptionElement getOption(int index)
    {
        return getSelect().getOptions().getItem(index);
    }

    @Override
    public HandlerRegistration addChangeHandler(ChangeHandler handler)
    {
        return addDomHandler(handler, ChangeEvent.getType());
    }

    public void addItem(String text, T value)
    {
        insertItem(text, value, values.size());
    }

    /**
     * Inserts an item before the given index; an index out of range appends it.
     */
    public void insertItem(String text, T value, int index)
    {
        OptionElement option = Document.get().createOptionElement();
        option.setText(text);
        // The option's value attribute is the text; the typed value lives only in values.
        option.setValue(text);
        // A negative index, or one at or past the end, appends; addItem relies on this by passing
        // values.size().
        if (index < 0 || index >= values.size())
        {
            getSelect().add(option, null);
            values.add(value);
        }
        else
        {
            // The option goes before the one now at index, matching values.add(index, value).
            getSelect().add(option, getOption(index));
            values.add(index, value);
        }
    }

    public void removeItem(int index)
    {
        getSelect().remove(index);
        // Removed from both, so indexes stay aligned.
        values.remove(index);
    }

    public void clear()
    {
        getSelect().clear();
        values.clear();
    }

    public int getItemCount()
    {
        return values.size();
    }

    public String getItemText(int index)
    {
        return getOption(index).getText();
    }

    public T getItem(int index)
    {
        return values.get(index);
    }

    /**
     * @return the index of the first item whose value equals the given one, or -1
     */
    public int getIndex(T value)
    {
        // Compares with equals; with several equal values only the first index is returned.
        return values.indexOf(value);
    }

    public int getSelectedIndex()
    {
        // -1 when nothing is selected; with multiple select, this is the first selected item.
        return getSelect().getSelectedIndex();
    }

    public void setSelectedIndex(int index)
    {
        getSelect().setSelectedIndex(index);
    }

    /**
     * @return the value of the (first) selected item, or null when none is selected
     */
    public T getSelectedItem()
    {
        int index = getSelectedIndex();
        // A negative index means no selection.
        return index < 0 ? null : values.get(index);
    }

    /**
     * Selects the item with the value; with no such item nothing stays selected.
     */
    public void setSelectedItem(T value)
    {
        // An unknown value gives index -1, and selecting -1 clears the selection.
        setSelectedIndex(getIndex(value));
    }

    public boolean isItemSelected(int index)
    {
        return getOption(index).isSelected();
    }

    public void setItemSelected(int index, boolean selected)
    {
        getOption(index).setSelected(selected);
    }

    public boolean isMultipleSelect()
    {
        return getSelect().isMultiple();
    }

    public void setVisibleItemCount(int count)
    {
        // Rows shown at once; a single-select list with 1 shows as a drop-down.
        getSelect().setSize(count);
    }
}
