package com.sysavio.watchpoint.pmm.title.conf;

/**
 * A field holding a video time code, written HH:mm:ss:FF; searched as text.
 */
public class TimeCodeVariable extends StringVariable
{
    @Override
    public String getDataType()
    {
        return "timecode";
    }

    @Override
    public String checkValue(String value)
    {
        // Frames may follow ':' or ';', so both "01:02:03:24" and "01:02:03;24" pass; hours are
        // two digits of any value.
        return value.matches("\\d{2}:[0-5]\\d:[0-5]\\d[:;]\\d{2}") ? null : "not a time code (HH:mm:ss:FF)";
    }
}
