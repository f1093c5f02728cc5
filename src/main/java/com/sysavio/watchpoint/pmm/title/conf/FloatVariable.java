/*
 * Defines a decimal field that is checked by a regular expression.
 */
package com.sysavio.watchpoint.pmm.title.conf;

/**
 * A field holding a decimal number.
 */
public class FloatVariable extends SimpleVariable
{
    @Override
    public String getDataType()
    {
        return "float";
    }

    @Override
    public String checkValue(String value)
    {
        // Accepts "1.", ".5", "-2e10" and "+3.0E-4"; rejects "", "e5", "1,5" and ".".
        return value.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?") ? null : "not a number";
    }
}
