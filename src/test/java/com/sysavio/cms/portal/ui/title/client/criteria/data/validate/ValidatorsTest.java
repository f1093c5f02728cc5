/*
 * Checks the validators behind the search value boxes and the time code fields. A blank value is
 * valid, setting no condition. The long validator refuses decimals and values beyond the long
 * range, the float one takes an exponent but not a decimal comma, the time one stops at 23:59:59,
 * and the string one caps length at MAX_LENGTH. TimeCodeValidator.normalize rewrites loose input
 * into HH:MM:SS:FF form before validate checks the ranges.
 */
package com.sysavio.cms.portal.ui.title.client.criteria.data.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * What the search value boxes and the time code fields accept.
 */
class ValidatorsTest
{
    @Test
    void searchValuesAreCheckedByTypeAndBlankSetsNoCondition()
    {
        assertTrue(new LongValidator().validate(""));
        assertTrue(new LongValidator().validate("-42"));
        assertFalse(new LongValidator().validate("4.2"));
        // Twenty digits exceed Long.MAX_VALUE, which has 19, so the value is refused rather than
        // wrapped.
        assertFalse(new LongValidator().validate("99999999999999999999"));
        assertTrue(new FloatValidator().validate("1.5e3"));
        assertFalse(new FloatValidator().validate("1,5"));
        assertTrue(new TimeValidator().validate("23:59:59"));
        assertFalse(new TimeValidator().validate("24:00"));
        // Builds MAX_LENGTH + 1 'x' characters: a char array of '\0' with every '\0' replaced.
        assertFalse(new StringValidator().validate(new String(new char[StringValidator.MAX_LENGTH + 1]).replace('\0', 'x')));
    }

    @Test
    void timeCodesAreNormalizedThenChecked()
    {
        TimeCodeValidator validator = TimeCodeValidator.getInstance();
        // Spaces are trimmed and each part padded to two digits.
        assertEquals("01:02:03:04", validator.normalize(" 1:2:3:4 "));
        // Dots become colons, but the ';' before the frames is kept.
        assertEquals("01:02:03;04", validator.normalize("01.02.03;04"));
        // Eight digits without separators are split into four pairs.
        assertEquals("10:20:30:12", validator.normalize("10203012"));
        assertTrue(validator.validate("23:59:59;29"));
        assertFalse(validator.validate("24:00:00:00"));
        // Three parts normalize to something validate refuses, so a time code needs all four.
        assertFalse(validator.validate(validator.normalize("1:2:3")));
    }
}
