/*
 * Checks a date converter built with one pattern for the stored form and one for the shown form.
 * Each form parses to a date and formats back, and the shown pattern can be changed later. Text
 * that does not match its pattern is refused with ValueFormatException, and empty or null text
 * means no date.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Dates between the stored form and the shown form.
 */
class DateConverterTest
{
    private final DateConverter converter = new DateConverter("yyyy-MM-dd HH:mm", "dd/MM/yyyy HH:mm");

    @Test
    void convertsBetweenTheStoredAndTheShownForm()
    {
        Date date = converter.getDateForInputValue("2024-02-03 10:20");
        assertEquals("03/02/2024 10:20", converter.getDisplayValue(date));
        assertEquals("2024-02-03 10:20", converter.getInputValue(converter.getDateForDisplayValue("03/02/2024 10:20")));
        // Changing the output pattern affects only the shown form, and it applies to a date that
        // was parsed earlier.
        converter.setOutputFormat("yyyy/MM/dd");
        assertEquals("2024/02/03", converter.getDisplayValue(date));
    }

    @Test
    void textNotOfTheFormIsRefused()
    {
        // Month 13 is refused, so parsing is strict instead of rolling over into the next year.
        // Stored-form text is not accepted as the shown form either.
        assertThrows(ValueFormatException.class, () -> converter.getDateForInputValue("2024-13-03 10:20"));
        assertThrows(ValueFormatException.class, () -> converter.getDateForDisplayValue("2024-02-03 10:20"));
        assertThrows(ValueFormatException.class, () -> converter.getDateForDisplayValue("tomorrow"));
    }

    @Test
    void noTextIsNoDate()
    {
        assertNull(converter.getDateForInputValue(""));
        assertNull(converter.getDateForDisplayValue(null));
        assertEquals("", converter.getDisplayValue(null));
    }
}
