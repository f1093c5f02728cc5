/*
 * Binds a GWT DateBox to a date converter. The box's format shows dates in the converter's display
 * form and parses typed text back with it. A change in the box becomes this widget's value change
 * only when the text checks out, and a parse failure that the box reports becomes the shared
 * validation error. Reading, checking, focus and read-only all go through the box's text box.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.datatype;

import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.gwt.user.datepicker.client.DatePicker;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.IDateConverter;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.ValueFormatException;

import java.util.Date;

/**
 * A date input: a text box in the converter's display form with a date picker. Text that is not
 * a date of that form shows a validation error.
 */
public abstract class TypedDateBoxWidget extends DataTypeWidget<Date> implements HasKeyUpHandlers
{
    private final DateBox dateBox;

    private final IDateConverter dateConverter;

    protected TypedDateBoxWidget(DatePicker picker, Date date, final IDateConverter dateConverter)
    {
        this.dateConverter = dateConverter;
        dateBox = new DateBox(picker, date, new DateBox.Format()
        {
            @Override
            public String format(DateBox box, Date value)
            {
                // No date shows as empty text.
                return value == null ? "" : dateConverter.getDisplayValue(value);
            }

            @Override
            public Date parse(DateBox box, String text, boolean reportError)
            {
                try
                {
                    // The converter parses blank text to null, so an empty box means no date and
                    // no error.
                    return dateConverter.getDateForDisplayValue(text);
                }
                catch (ValueFormatException e)
                {
                    if (reportError)
                    {
                        // The red frame and tooltip are shown only when the box asks for errors to
                        // be reported; a silent parse just gives null.
                        isValidValue();
                    }
                    return null;
                }
            }

            @Override
            public void reset(DateBox box, boolean abandon)
            {
                // The field is still null if the box calls reset before its constructor returns.
                // Clearing then would touch this widget before initWidget.
                if (dateBox != null)
                {
                    clearValidationError();
                }
            }
        });
        initWidget(dateBox);
        dateBox.addValueChangeHandler(new ValueChangeHandler<Date>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Date> event)
            {
                // isValidValue parses the text again. A box change with bad text fires nothing,
                // and good text fires this widget's event with the box's date.
                if (isValidValue())
                {
                    ValueChangeEvent.fire(TypedDateBoxWidget.this, event.getValue());
                }
            }
        });
    }

    public DateBox getDateBox()
    {
        return dateBox;
    }

    public IDateConverter getDateConverter()
    {
        return dateConverter;
    }

    @Override
    public Date getValue()
    {
        return dateBox.getValue();
    }

    @Override
    public void setValue(Date value, boolean fireEvents)
    {
        // A set value replaces the text, so the error of the old text is cleared first.
        clearValidationError();
        dateBox.setValue(value, fireEvents);
    }

    @Override
    public String getTextValue()
    {
        return dateBox.getTextBox().getText();
    }

    /**
     * Shows the text (in the display form) and checks it.
     */
    @Override
    public void setTextValue(String text)
    {
        dateBox.getTextBox().setText(text == null ? "" : text);
        // The check runs at once, so text not in the display form, such as "5/1/2020" against
        // "dd.MM.yyyy", shows its error right away.
        isValidValue();
    }

    @Override
    protected String getConversionError()
    {
        try
        {
            // Only the exception matters here; the parsed date is dropped.
            dateConverter.getDateForDisplayValue(getTextValue());
            return null;
        }
        catch (ValueFormatException e)
        {
            return e.getMessage();
        }
    }

    @Override
    protected FocusWidget getFocusWidget()
    {
        return dateBox.getTextBox();
    }

    @Override
    public HandlerRegistration addKeyUpHandler(KeyUpHandler handler)
    {
        return dateBox.getTextBox().addKeyUpHandler(handler);
    }

    @Override
    public void setReadOnly(boolean readOnly)
    {
        super.setReadOnly(readOnly);
        // The parent only makes the text box read-only. This also sets the DateBox's own enabled
        // state, which the read-only flag does not cover.
        dateBox.setEnabled(!readOnly);
    }
}
