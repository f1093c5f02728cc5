package com.sysavio.watchpoint.pmm.title.conf;

/**
 * A field holding a time or duration, written HH:mm:ss.
 */
public class TimeVariable extends SimpleVariable
{
    @Override
    public String getDataType()
    {
        return "time";
    }

    @Override
    public String checkValue(String value)
    {
        // One to three hour digits allow durations such as "120:00:00"; minutes and seconds must
        // be 00 to 59.
        return value.matches("\\d{1,3}:[0-5]\\d:[0-5]\\d") ? null : "not a time (HH:mm:ss)";
    }
}
