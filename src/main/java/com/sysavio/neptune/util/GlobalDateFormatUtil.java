package com.sysavio.neptune.util;

import com.sysavio.neptune.configuration.service.IConfigurationService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates and times in the portal-wide formats of the setting group
 * com.ericsson.cms.neptune.datetime (keys dateFormat and dateTimeFormat).
 */
public class GlobalDateFormatUtil
{
    public static final String SETTING_GROUP = "com.ericsson.cms.neptune.datetime";

    public static final String DATE_FORMAT_KEY = "dateFormat";

    public static final String DATE_TIME_FORMAT_KEY = "dateTimeFormat";

    static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    static final String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private GlobalDateFormatUtil()
    {
    }

    /**
     * @return the date-and-time pattern (SimpleDateFormat syntax)
     */
    public static String getDateTimeFormat()
    {
        return getSetting(DATE_TIME_FORMAT_KEY, DEFAULT_DATE_TIME_FORMAT);
    }

    /**
     * @return the date pattern (SimpleDateFormat syntax)
     */
    public static String getDateFormat()
    {
        return getSetting(DATE_FORMAT_KEY, DEFAULT_DATE_FORMAT);
    }

    /**
     * @return the date in the date-and-time format, or null for no date
     */
    public static String formatDateTime(Date date)
    {
        return format(date, getDateTimeFormat());
    }

    /**
     * @return the date in the date format, or null for no date
     */
    public static String formatDate(Date date)
    {
        return format(date, getDateFormat());
    }

    /**
     * @return the date in the pattern, its seconds followed by milliseconds, or null for no date
     */
    public static String formatDateTimeWithMilliSeconds(Date date, String dateTimeFormat)
    {
        // A null pattern throws NullPointerException even when date is null.
        String pattern = dateTimeFormat;
        if (!pattern.contains("S"))
        {
            // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss.SSS". "yyyy-MM-dd" has no ss, so
            // it becomes "yyyy-MM-dd.SSS". Any pattern holding an S is used as it is.
            pattern = pattern.contains("ss") ? pattern.replaceFirst("ss", "ss.SSS") : pattern + ".SSS";
        }
        return format(date, pattern);
    }

    /**
     * @return the value, written in fromPattern, rewritten in toPattern
     * @throws ParseException when the value is not written in fromPattern
     */
    public static String changeDateTimeFormat(String value, String fromPattern, String toPattern) throws ParseException
    {
        // SimpleDateFormat is lenient by default, so "2020-13-01" rolls over to the next year
        // instead of failing. parse also ignores text after the match.
        return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(value));
    }

    private static String format(Date date, String pattern)
    {
        // A new SimpleDateFormat each time, because instances are not thread-safe. It uses the
        // JVM's default time zone and locale.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    private static String getSetting(String key, String defaultPattern)
    {
        // The setting is read on every call, so a change takes effect at once.
        String value = InjectionUtil.injectInstance("cms/ConfigurationService/local", IConfigurationService.class)
            .getProperties(SETTING_GROUP).get(key);
        // A blank or missing value falls back to the default; any other value is trimmed, so "
        // dd.MM.yyyy " gives "dd.MM.yyyy".
        return value == null || value.trim().isEmpty() ? defaultPattern : value.trim();
    }
}
