package com.sysavio.watchpoint.pmm.title.conf;

/**
 * One allowed value of a field: the text shown and the value stored.
 */
public class VariableOption
{
    private final String name;

    private final String value;

    /**
     * The loader passes the value as the name when no name is given.
     */
    public VariableOption(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
