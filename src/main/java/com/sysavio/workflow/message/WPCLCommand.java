/*
 * A command name plus its parameters in insertion order. Adding a name again replaces its value
 * but keeps its first position. getParameters returns the live map, so changes to it change the
 * command.
 */
package com.sysavio.workflow.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A workflow process control command ("create", "task-complete", ...) with its named parameters.
 */
public class WPCLCommand
{
    private final String name;

    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public WPCLCommand(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void addParameter(String name, String value)
    {
        parameters.put(name, value);
    }

    public String getParameter(String name)
    {
        return parameters.get(name);
    }

    public Map<String, String> getParameters()
    {
        return parameters;
    }
}
