/*
 * Text field definition with data type "string"; checkValue accepts every value.
 */
package com.sysavio.watchpoint.pmm.title.conf;

/**
 * A field holding text.
 */
public class StringVariable extends SimpleVariable
{
    @Override
    public String getDataType()
    {
        return "string";
    }

    @Override
    public String checkValue(String value)
    {
        return null;
    }
}
