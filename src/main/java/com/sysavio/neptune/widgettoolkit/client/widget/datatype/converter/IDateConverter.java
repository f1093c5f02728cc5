package com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter;

import java.util.Date;

/**
 * Converts dates to and from two text forms: the stored ("input") form and the shown ("display")
 * form. Null or blank text stands for no date.
 */
public interface IDateConverter
{
    String getDisplayValue(Date date);

    /**
     * Reads the shown form. Blank text gives null, and other non-matching text throws.
     */
    Date getDateForDisplayValue(String text) throws ValueFormatException;

    String getInputValue(Date date);

    Date getDateForInputValue(String text) throws ValueFormatException;
}
