/*
 * Defines a whole-number field with an optional sign.
 */
package com.sysavio.watchpoint.pmm.title.conf;

/**
 * A field holding a whole number.
 */
public class IntegerVariable extends SimpleVariable
{
    @Override
    public String getDataType()
    {
        return "integer";
    }

    @Override
    public String checkValue(String value)
    {
        // At most 18 digits are allowed, so every accepted value fits in a long. "+007" passes;
        // "1.0" and a 19-digit number fail.
        return value.matches("[-+]?\\d{1,18}") ? null : "not a whole number";
    }
}
