/*
 * Checks that size text converts to bytes using binary units. A bare number counts as bytes, and
 * k, M or G, with or without B and with or without a space, multiply by 1024 per step.
 */
package com.sysavio.neptune.widgettoolkit.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Sizes in settings (the upload size limit).
 */
class FormatUtilTest
{
    @Test
    void readsSizesWithUnits()
    {
        assertEquals(512L, FormatUtil.getBytes("512"));
        // Fractions are allowed: 1.5 times 1024 gives 1536 bytes.
        assertEquals(1536L, FormatUtil.getBytes("1.5 k"));
        assertEquals(10L * 1024 * 1024, FormatUtil.getBytes("10MB"));
        assertEquals(2L * 1024 * 1024 * 1024, FormatUtil.getBytes("2G"));
    }

    @Test
    void refusesOtherText()
    {
        assertThrows(NumberFormatException.class, () -> FormatUtil.getBytes("10XB"));
        assertThrows(NumberFormatException.class, () -> FormatUtil.getBytes("MB"));
        // A negative size is refused in the same way as an unknown unit or a missing number.
        assertThrows(NumberFormatException.class, () -> FormatUtil.getBytes("-1"));
    }
}
