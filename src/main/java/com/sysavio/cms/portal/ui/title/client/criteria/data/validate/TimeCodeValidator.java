package com.sysavio.cms.portal.ui.title.client.criteria.data.validate;

/**
 * Checks and normalizes SMPTE time codes: HH:MM:SS:FF, or HH:MM:SS;FF for drop-frame
 * (hours 00-23, minutes and seconds 00-59, frames 00-59).
 */
public final class TimeCodeValidator
{
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    private static final TimeCodeValidator INSTANCE = new TimeCodeValidator();

    private TimeCodeValidator()
    {
    }

    public static TimeCodeValidator getInstance()
    {
        return INSTANCE;
    }

    /**
     * Writes a time code in its standard form: "1:2:3:4" and "01.02.03.04" give "01:02:03:04",
     * "01020304" gives "01:02:03:04", a ';' before the frames is kept. Other text is only trimmed.
     */
    public String normalize(String value)
    {
        if (value == null)
        {
            return null;
        }
        String text = value.trim();
        // Eight bare digits are split two by two without range checks; validate checks the ranges.
        if (text.matches("\\d{8}"))
        {
            return text.substring(0, 2) + ":" + text.substring(2, 4) + ":" + text.substring(4, 6) + ":"
                + text.substring(6);
        }
        if (!text.matches("\\d{1,2}[:.]\\d{1,2}[:.]\\d{1,2}[:.;]\\d{1,2}"))
        {
            return text;
        }
        // The pattern allows ';' only before the frames, so any ';' found is the frame separator.
        String frameSeparator = text.indexOf(';') >= 0 ? ";" : ":";
        // After the pattern match, the split always yields exactly four parts of one or two
        // digits.
        String[] parts = text.split("[:.;]");
        return pad(parts[0]) + ":" + pad(parts[1]) + ":" + pad(parts[2]) + frameSeparator + pad(parts[3]);
    }

    /**
     * @return whether the value is a time code in standard form
     */
    public boolean validate(String value)
    {
        // Expects the normalized form with two digits in each part, so "1:02:03:04" fails until
        // normalized.
        return value != null && value.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d[:;][0-5]\\d");
    }

    private static String pad(String part)
    {
        return part.length() == 1 ? "0" + part : part;
    }
}
