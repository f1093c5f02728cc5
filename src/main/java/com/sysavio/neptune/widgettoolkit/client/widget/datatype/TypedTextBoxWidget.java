/*
 * Ties a TextBox to a TypedValue that caches the conversion of its text. Values that are read or
 * checked go through current, which converts again only when the box text has changed since the
 * last conversion. setValue writes the converter's text into the box and checks it. A change in
 * the box becomes this widget's value change only when the text converts.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.datatype;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.TextBox;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.IValueConverter;

/**
 * A text box for values of type T, converted with the given converter. Entered text that does
 * not convert shows a validation error and gives no value.
 */
public class TypedTextBoxWidget<T> extends DataTypeWidget<T> implements HasKeyUpHandlers, HasBlurHandlers
{
    private final TextBox textBox = new TextBox();

    private final TypedValue<T> typedValue;

    public TypedTextBoxWidget(IValueConverter<T> converter)
    {
        typedValue = new TypedValue<T>(converter);
        initWidget(textBox);
        textBox.addValueChangeHandler(new ValueChangeHandler<String>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<String> event)
            {
                if (isValidValue())
                {
                    // isValidValue has just refreshed typedValue through current, so its value
                    // belongs to the new text.
                    ValueChangeEvent.fire(TypedTextBoxWidget.this, typedValue.getValue());
                }
            }
        });
    }

    private TypedValue<T> current()
    {
        // Converting again only on changed text keeps a value from setValue exactly as given: its
        // text equals the cached one, so there is no round trip.
        if (!textBox.getText().equals(typedValue.getText()))
        {
            typedValue.setText(textBox.getText());
        }
        return typedValue;
    }

    @Override
    public T getValue()
    {
        return current().getValue();
    }

    @Override
    public void setValue(T value, boolean fireEvents)
    {
        typedValue.setValue(value);
        textBox.setText(typedValue.getText());
        // If the converter could not write the value, the box shows its String.valueOf text and
        // this check shows the error.
        isValidValue();
        if (fireEvents)
        {
            // The event carries the value that was passed in.
            ValueChangeEvent.fire(this, value);
        }
    }

    @Override
    public String getTextValue()
    {
        return textBox.getText();
    }

    /**
     * Shows the text and checks it (an invalid one shows its error).
     */
    @Override
    public void setTextValue(String text)
    {
        textBox.setText(text == null ? "" : text);
        // Text the converter refuses marks the box red with its message, and getValue then gives
        // null; blank text is valid and gives null.
        isValidValue();
    }

    @Override
    protected String getConversionError()
    {
        return current().getError();
    }

    @Override
    protected FocusWidget getFocusWidget()
    {
        return textBox;
    }

    @Override
    public HandlerRegistration addKeyUpHandler(KeyUpHandler handler)
    {
        return textBox.addKeyUpHandler(handler);
    }

    @Override
    public HandlerRegistration addBlurHandler(BlurHandler handler)
    {
        return textBox.addBlurHandler(handler);
    }
}
