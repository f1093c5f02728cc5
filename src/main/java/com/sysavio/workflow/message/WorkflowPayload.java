package com.sysavio.workflow.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named values a workflow message carries, in the order they were put.
 */
public class WorkflowPayload
{
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void putValue(String name, String value)
    {
        // A repeated name replaces the value and keeps its first position; null values are
        // allowed.
        values.put(name, value);
    }

    public String getValue(String name)
    {
        return values.get(name);
    }

    public Map<String, String> getValues()
    {
        return values;
    }
}
