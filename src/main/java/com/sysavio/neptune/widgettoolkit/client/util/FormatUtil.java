package com.sysavio.neptune.widgettoolkit.client.util;

/**
 * Reads sizes written in settings.
 */
public class FormatUtil
{
    private static final String[] UNITS = { "B", "K", "M", "G", "T" };

    private FormatUtil()
    {
    }

    /**
     * Reads a size such as "512", "100K", "10 MB" or "1.5GB" (units 1024-based; case ignored).
     *
     * @return the size in bytes
     * @throws NumberFormatException when the text is no such size
     */
    public static long getBytes(String size)
    {
        String text = size.trim().toUpperCase();
        int end = text.length();
        // Trailing letters are the unit. For example, "10 MB" splits into number "10 " and unit
        // "MB".
        while (end > 0 && Character.isLetter(text.charAt(end - 1)))
        {
            end--;
        }
        String unit = text.substring(end);
        // A two-letter unit ending in B drops the B, so "MB" reads as "M"; "B" alone stays.
        if (unit.length() == 2 && unit.endsWith("B"))
        {
            unit = unit.substring(0, 1);
        }
        double factor = 1;
        for (String each : UNITS)
        {
            // No unit matches on the first pass, where the factor is 1. "1.5G" reaches G at factor
            // 1024^3 and gives 1610612736.
            if (unit.isEmpty() || each.equals(unit))
            {
                // A number part that is not a number throws NumberFormatException here.
                double number = Double.parseDouble(text.substring(0, end).trim());
                if (number < 0)
                {
                    // A negative number ends at the NumberFormatException below.
                    break;
                }
                // The cast drops any fraction of a byte.
                return (long) (number * factor);
            }
            factor *= 1024;
        }
        throw new NumberFormatException("Not a size: " + size);
    }
}
