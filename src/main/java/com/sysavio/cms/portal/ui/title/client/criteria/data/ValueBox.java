package com.sysavio.cms.portal.ui.title.client.criteria.data;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;

/**
 * An input of one search value, held by a SimpleRHSValueWidget.
 */
public abstract class ValueBox extends Composite
{
    /**
     * @return the value entered, trimmed; "" when none
     */
    public abstract String getValue();

    /**
     * Both shown boxes treat null like blank and clear the input.
     */
    public abstract void setValue(String value);

    /**
     * Checks the value, marking the box (style and tooltip) when it is not valid.
     */
    public abstract boolean validate();

    /**
     * Called for the input(s) the user edits, so a search can react when they lose focus.
     */
    public abstract HandlerRegistration addBlurHandler(BlurHandler handler);
}
