package com.sysavio.neptune.widgettoolkit.client.widget.datatype;

import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.IValueConverter;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.ValueFormatException;

/**
 * The text of a data-type widget and the value it stands for: blank text is no value (null);
 * other text is converted with the converter, and text it refuses gives no value and the
 * converter's error message.
 */
public class TypedValue<T>
{
    private final IValueConverter<T> converter;

    /**
     * Never null. It starts as "", so a new instance holds no value and no error.
     */
    private String text = "";

    private T value;

    private String error;

    public TypedValue(IValueConverter<T> converter)
    {
        this.converter = converter;
    }

    /**
     * Takes text (null counts as ""), converting it.
     */
    public void setText(String newText)
    {
        text = newText == null ? "" : newText;
        try
        {
            // Whitespace-only text means no value and never reaches the converter. Other text is
            // passed on untrimmed.
            value = text.trim().isEmpty() ? null : converter.getTypedValue(text);
            error = null;
        }
        catch (ValueFormatException e)
        {
            value = null;
            // For example, "abc" refused with no message gives the error "Invalid value: abc".
            error = e.getMessage() == null ? "Invalid value: " + text : e.getMessage();
        }
    }

    /**
     * Takes a value; its text is the converter's ("" for null).
     */
    public void setValue(T newValue)
    {
        value = newValue;
        error = null;
        try
        {
            // A null value, or a converter that returns null, gives "".
            String converted = newValue == null ? null : converter.getStringValue(newValue);
            text = converted == null ? "" : converted;
        }
        catch (ValueFormatException e)
        {
            // If the converter cannot show the value, the text falls back to String.valueOf and
            // the value is dropped.
            text = String.valueOf(newValue);
            value = null;
            error = e.getMessage();
        }
    }

    public String getText()
    {
        return text;
    }

    /**
     * @return the value, null when there is none or the text is invalid
     */
    public T getValue()
    {
        return value;
    }

    /**
     * @return why the text is no valid value, or null when it is valid
     */
    public String getError()
    {
        return error;
    }
}
