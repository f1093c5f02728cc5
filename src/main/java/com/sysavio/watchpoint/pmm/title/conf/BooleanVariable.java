/*
 * Defines a field that accepts only the exact lower-case text true or false.
 */
package com.sysavio.watchpoint.pmm.title.conf;

/**
 * A field holding true or false.
 */
public class BooleanVariable extends SimpleVariable
{
    @Override
    public String getDataType()
    {
        return "boolean";
    }

    @Override
    public String checkValue(String value)
    {
        // The literals are compared against the value, so a null value gets the error message too.
        // "True" or "TRUE" is rejected.
        return "true".equals(value) || "false".equals(value) ? null : "not true or false";
    }
}
