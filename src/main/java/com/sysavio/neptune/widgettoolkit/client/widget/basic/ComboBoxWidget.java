/*
 * Wraps a SuggestBox whose suggestions come from a multi-word oracle. Each item is kept both in
 * the oracle, for matching typed text, and in a list that is set as the default suggestions, so
 * focusing an empty box lists every item. The value is the box's free text and is not limited to
 * the items; value reads, writes and change events go straight to the SuggestBox.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle;
import com.google.gwt.user.client.ui.SuggestBox;

import java.util.ArrayList;
import java.util.List;

/**
 * An editable drop-down: a text box that offers its items as suggestions (all of them when it
 * gets the focus) and also takes any other text.
 */
public class ComboBoxWidget extends Composite implements HasValue<String>
{
    private final MultiWordSuggestOracle oracle = new MultiWordSuggestOracle();

    /**
     * Kept in step with the oracle so the default suggestions can be rebuilt from the full list.
     */
    private final List<String> items = new ArrayList<String>();

    private final SuggestBox box = new SuggestBox(oracle);

    public ComboBoxWidget()
    {
        initWidget(box);
        box.getValueBox().addFocusHandler(new FocusHandler()
        {
            @Override
            public void onFocus(FocusEvent event)
            {
                box.showSuggestionList();
            }
        });
    }

    public void addItem(String item)
    {
        items.add(item);
        oracle.add(item);
        // Rebuilt after every add so a focused box with no typed text shows all items, this one
        // included.
        oracle.setDefaultSuggestionsFromText(items);
    }

    public List<String> getItems()
    {
        return new ArrayList<String>(items);
    }

    public void clear()
    {
        items.clear();
        // The default suggestions are reset from the now-empty list as well as the oracle being
        // cleared.
        oracle.clear();
        oracle.setDefaultSuggestionsFromText(items);
    }

    public void setEnabled(boolean enabled)
    {
        box.setEnabled(enabled);
    }

    @Override
    public String getValue()
    {
        return box.getValue();
    }

    @Override
    public void setValue(String value)
    {
        box.setValue(value);
    }

    @Override
    public void setValue(String value, boolean fireEvents)
    {
        box.setValue(value, fireEvents);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler)
    {
        return box.addValueChangeHandler(handler);
    }
}
