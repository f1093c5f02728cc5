package com.sysavio.cms.portal.ui.title.client.criteria.data;

import com.google.gwt.user.client.ui.Composite;

import java.util.List;

/**
 * The right-hand side of a search condition: the widget where the value(s) are entered.
 */
public abstract class RHSValueWidget extends Composite
{
    /** Style added to a widget whose value is not valid. */
    public static final String ERROR_STYLE = "rhs-value-error";

    /**
     * @return the values entered (one for a single value, two for a range), "" for a blank one
     */
    public abstract List<String> getValues();

    /**
     * Sets the value(s); "" clears the widget.
     */
    public abstract void setValues(String values);

    /**
     * Checks the values, marking the widget when they are not valid.
     */
    public abstract boolean validate();
}
