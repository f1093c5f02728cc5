/*
 * Adapts a single ValueBox to the RHSValueWidget contract. Every call is passed to the box, and
 * getValues wraps the box's one value in a one-element list.
 */
package com.sysavio.cms.portal.ui.title.client.criteria.data;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

/**
 * A right-hand side of one value: a text, list or yes/no box.
 */
public class SimpleRHSValueWidget extends RHSValueWidget
{
    private final ValueBox box;

    public SimpleRHSValueWidget(ValueBox box)
    {
        this.box = box;
        initWidget(box);
    }

    @Override
    public List<String> getValues()
    {
        List<String> values = new ArrayList<String>();
        // This list always has exactly one entry; a blank box gives [""], since ValueBox.getValue
        // returns "" when empty.
        values.add(box.getValue());
        return values;
    }

    @Override
    public void setValues(String values)
    {
        box.setValue(values);
    }

    @Override
    public boolean validate()
    {
        return box.validate();
    }

    public HandlerRegistration addBlurHandler(BlurHandler handler)
    {
        return box.addBlurHandler(handler);
    }
}
