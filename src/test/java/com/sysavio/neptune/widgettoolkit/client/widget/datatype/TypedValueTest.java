/*
 * Checks that a typed value holder converts text to a value through its converter and back. Valid
 * text gives the value and no error. Text the converter rejects gives a null value, keeps the text
 * and stores the converter's message. Blank text gives neither a value nor an error, and a null
 * value is shown as empty text.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.datatype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.IValueConverter;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.ValueFormatException;

import org.junit.jupiter.api.Test;

/**
 * Text of a data-type widget to value and back, and the error of text that is no value.
 */
class TypedValueTest
{
    /**
     * The converter trims before parsing, so " 42" is accepted; a parse failure becomes a
     * ValueFormatException whose message the holder reports as its error.
     */
    private final TypedValue<Integer> value = new TypedValue<Integer>(new IValueConverter<Integer>()
    {
        @Override
        public String getStringValue(Integer number)
        {
            return number.toString();
        }

        @Override
        public Integer getTypedValue(String text)
        {
            try
            {
                return Integer.valueOf(text.trim());
            }
            catch (NumberFormatException e)
            {
                throw new ValueFormatException("Not a whole number: " + text);
            }
        }
    });

    @Test
    void validTextGivesTheValue()
    {
        value.setText(" 42");
        assertEquals(Integer.valueOf(42), value.getValue());
        assertNull(value.getError());
    }

    @Test
    void invalidTextGivesNoValueAndTheConvertersMessage()
    {
        // The earlier valid value 7 is dropped once invalid text is set, not kept.
        value.setValue(7);
        value.setText("4x2");
        assertNull(value.getValue());
        assertEquals("Not a whole number: 4x2", value.getError());
        assertEquals("4x2", value.getText());
    }

    @Test
    void blankTextIsNoValueAndNoError()
    {
        // Integer.valueOf would reject the trimmed empty text, so the absent error shows that the
        // holder treats blank text as no value without reporting a conversion error.
        value.setText("  ");
        assertNull(value.getValue());
        assertNull(value.getError());
    }

    @Test
    void aValueIsShownAsTheConvertersText()
    {
        value.setValue(12);
        assertEquals("12", value.getText());
        value.setValue(null);
        assertEquals("", value.getText());
    }
}
