/*
 * Converts dates to text and back with two strict DateTimeFormat patterns: one for the stored form
 * and one, replaceable, for the shown form. Both directions share one parse step. It treats blank
 * text as no date and turns a pattern mismatch into ValueFormatException.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter;

import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.i18n.shared.DateTimeFormatInfo;
import com.google.gwt.i18n.shared.DefaultDateTimeFormatInfo;

import java.util.Date;

/**
 * A date converter over two date patterns (as DateTimeFormat takes them): the input pattern of
 * the stored text and the output pattern of the shown text. Text must match a pattern strictly.
 */
public class DateConverter implements IDateConverter
{
    /**
     * A fixed default format info is used rather than the current locale's.
     */
    private static final DateTimeFormatInfo FORMAT_INFO = new DefaultDateTimeFormatInfo();

    private final DateTimeFormat inputFormat;

    private DateTimeFormat outputFormat;

    public DateConverter(String inputPattern, String outputPattern)
    {
        inputFormat = createFormat(inputPattern);
        outputFormat = createFormat(outputPattern);
    }

    public void setOutputFormat(String outputPattern)
    {
        outputFormat = createFormat(outputPattern);
    }

    @Override
    public String getDisplayValue(Date date)
    {
        return date == null ? "" : outputFormat.format(date);
    }

    @Override
    public Date getDateForDisplayValue(String text)
    {
        return parse(outputFormat, text);
    }

    @Override
    public String getInputValue(Date date)
    {
        return date == null ? "" : inputFormat.format(date);
    }

    @Override
    public Date getDateForInputValue(String text)
    {
        return parse(inputFormat, text);
    }

    private static Date parse(DateTimeFormat format, String text)
    {
        if (text == null || text.trim().isEmpty())
        {
            return null;
        }
        try
        {
            // The text is trimmed, so " 2020-01-05 " matches "yyyy-MM-dd".
            return format.parseStrict(text.trim());
        }
        catch (IllegalArgumentException e)
        {
            // For example, "05.01.2020" against "yyyy-MM-dd" gives: "05.01.2020" is not a date of
            // the form yyyy-MM-dd. The message quotes the untrimmed text.
            throw new ValueFormatException("\"" + text + "\" is not a date of the form " + format.getPattern());
        }
    }

    private static DateTimeFormat createFormat(String pattern)
    {
        // The empty subclass reaches the protected constructor that takes a pattern and a format
        // info.
        return new DateTimeFormat(pattern, FORMAT_INFO)
        {
        };
    }
}
