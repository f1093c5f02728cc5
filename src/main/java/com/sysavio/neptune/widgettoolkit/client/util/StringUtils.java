package com.sysavio.neptune.widgettoolkit.client.util;

/**
 * String checks for client code.
 */
public class StringUtils
{
    private StringUtils()
    {
    }

    /**
     * @return true for null and ""
     */
    public static boolean isEmpty(String text)
    {
        // Only null and "" count as empty; whitespace-only text does not.
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text)
    {
        return !isEmpty(text);
    }
}
