/*
 * Defines a date field whose values must have the yyyy-MM-dd shape.
 */
package com.sysavio.watchpoint.pmm.title.conf;

/**
 * A field holding a date, written yyyy-MM-dd.
 */
public class DateVariable extends SimpleVariable
{
    @Override
    public String getDataType()
    {
        return "date";
    }

    @Override
    public String checkValue(String value)
    {
        // Only the shape is checked, with month 01 to 12 and day 01 to 31. A day 31 in a short
        // month therefore still passes.
        return value.matches("\\d{4}-(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[01])") ? null : "not a date (yyyy-MM-dd)";
    }
}
