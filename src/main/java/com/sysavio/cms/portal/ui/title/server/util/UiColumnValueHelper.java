package com.sysavio.cms.portal.ui.title.server.util;

import java.text.ParseException;

import com.sysavio.neptune.util.GlobalDateFormatUtil;

/**
 * Prepares search result values for display: dates and date-times (stored yyyy-MM-dd and yyyy-MM-dd HH:mm:ss)
 * in the portal's date formats, each of several comma-separated values on its own.
 */
public class UiColumnValueHelper
{
    private static final String DATE = "yyyy-MM-dd";

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private UiColumnValueHelper()
    {
    }

    /**
     * @param dataType the column's UiColumn.DataType name
     * @return the value to show (null stays null)
     */
    public static String processColumnValue(String dataType, String value)
    {
        // Only DATE columns are reformatted. Any other type, and a null value, come back
        // unchanged.
        if (value == null || !"DATE".equalsIgnoreCase(dataType))
        {
            return value;
        }
        StringBuilder result = new StringBuilder();
        // The -1 limit keeps trailing empty parts, so "a,b," splits into three parts and the
        // trailing comma survives.
        for (String part : value.split(",", -1))
        {
            if (result.length() > 0)
            {
                result.append(',');
            }
            // A formatted part loses its surrounding spaces, while a part that is not reformatted
            // keeps them.
            result.append(formatDate(part));
        }
        return result.toString();
    }

    private static String formatDate(String value)
    {
        String text = value.trim();
        try
        {
            // The stored form is chosen by length: 10 characters is a date, 19 is a date-time, and
            // any other length is shown unchanged.
            if (text.length() == DATE.length())
            {
                return GlobalDateFormatUtil.changeDateTimeFormat(text, DATE, GlobalDateFormatUtil.getDateFormat());
            }
            if (text.length() == DATE_TIME.length())
            {
                return GlobalDateFormatUtil.changeDateTimeFormat(text, DATE_TIME, GlobalDateFormatUtil.getDateTimeFormat());
            }
        }
        catch (ParseException e)
        {
            // not in the stored form: shown as it is
        }
        return value;
    }
}
