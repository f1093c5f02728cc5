package com.sysavio.neptune.widgettoolkit.client.widget.datatype;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.ValueBoxBase;

/**
 * An input of a typed value. It has a text form, checks it ({@link #isValidValue()}) and shows a
 * validation error by a red frame and the error as tooltip; otherwise its tooltip is the one set
 * with {@link #setToolTip(String)}. It fires ValueChangeEvent when the user enters a valid value.
 */
public abstract class DataTypeWidget<T> extends Composite implements HasValue<T>, Focusable
{
    private static final String ERROR_STYLE = "nwt-DataTypeWidget-error";

    private String toolTip;

    private String errorToolTip;

    /**
     * Null means there is no error. A shown error is never null (at least ""), and
     * hasValidationError relies on that.
     */
    private String validationError;

    private boolean readOnly;

    public abstract String getTextValue();

    public abstract void setTextValue(String text);

    /**
     * @return why the current text is no valid value, or null when it is valid
     */
    protected abstract String getConversionError();

    /**
     * @return the input element that takes the focus
     */
    protected abstract FocusWidget getFocusWidget();

    @Override
    public void setValue(T value)
    {
        setValue(value, false);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<T> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    /**
     * Checks the text; an invalid one shows the error tooltip (when set) or the converter's message.
     *
     * @return true when the text is a valid value
     */
    public boolean isValidValue()
    {
        String error = getConversionError();
        if (error == null)
        {
            clearValidationError();
            return true;
        }
        // When the error tooltip is set, it replaces the converter's message for every kind of bad
        // text.
        showValidationError(errorToolTip != null ? errorToolTip : error);
        return false;
    }

    public void showValidationError(String message)
    {
        // Null becomes "" so that the widget still counts as having an error.
        validationError = message == null ? "" : message;
        addStyleName(ERROR_STYLE);
        Style style = getElement().getStyle();
        // The inline outline marks the error even when no stylesheet rule exists for ERROR_STYLE.
        style.setProperty("outline", "2px solid #d00");
        updateTitle();
    }

    public void clearValidationError()
    {
        validationError = null;
        removeStyleName(ERROR_STYLE);
        getElement().getStyle().clearProperty("outline");
        updateTitle();
    }

    public boolean hasValidationError()
    {
        return validationError != null;
    }

    public String getToolTip()
    {
        return toolTip;
    }

    public void setToolTip(String toolTip)
    {
        this.toolTip = toolTip;
        updateTitle();
    }

    public String getErrorToolTip()
    {
        return errorToolTip;
    }

    public void setErrorToolTip(String errorToolTip)
    {
        // Takes effect at the next isValidValue; the title shown now does not change.
        this.errorToolTip = errorToolTip;
    }

    /**
     * @return the tooltip shown now: the validation error while there is one, else the tooltip
     */
    public String getCurrentToolTip()
    {
        return hasValidationError() ? validationError : toolTip;
    }

    private void updateTitle()
    {
        setTitle(getCurrentToolTip());
    }

    public boolean isEnabled()
    {
        return getFocusWidget().isEnabled();
    }

    public void setEnabled(boolean enabled)
    {
        getFocusWidget().setEnabled(enabled);
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    /**
     * A read-only widget shows its value but takes no input.
     */
    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
        FocusWidget input = getFocusWidget();
        // Text boxes have a read-only mode. Other inputs, such as a list, are disabled instead, so
        // isEnabled also turns false for them.
        if (input instanceof ValueBoxBase)
        {
            ((ValueBoxBase<?>) input).setReadOnly(readOnly);
        }
        else
        {
            input.setEnabled(!readOnly);
        }
    }

    @Override
    public int getTabIndex()
    {
        // Tab index, access key and focus all go to the inner input, because that input is what
        // takes the focus.
        return getFocusWidget().getTabIndex();
    }

    @Override
    public void setTabIndex(int index)
    {
        getFocusWidget().setTabIndex(index);
    }

    @Override
    public void setAccessKey(char key)
    {
        getFocusWidget().setAccessKey(key);
    }

    @Override
    public void setFocus(boolean focused)
    {
        getFocusWidget().setFocus(focused);
    }
}
