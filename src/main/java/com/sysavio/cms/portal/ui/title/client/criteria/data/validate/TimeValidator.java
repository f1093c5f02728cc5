package com.sysavio.cms.portal.ui.title.client.criteria.data.validate;

/**
 * Accepts a time of day as HH:MM or HH:MM:SS (hours 0-23).
 */
public class TimeValidator extends ValueValidator
{
    @Override
    protected boolean isValidValue(String value)
    {
        // The hour may be one digit ("7:05"), but minutes and seconds need two; "24:00" fails.
        return value.matches("([01]?\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?");
    }

    @Override
    public String getErrorKey()
    {
        return "invalidTime";
    }
}
