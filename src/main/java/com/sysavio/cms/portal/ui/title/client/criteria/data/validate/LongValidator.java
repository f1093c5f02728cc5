/*
 * Accepts a signed whole number only if it fits in a long. A regex first rejects anything that is
 * not digits, then parsing catches values that are too large.
 */
package com.sysavio.cms.portal.ui.title.client.criteria.data.validate;

/**
 * Accepts a whole number (optionally signed) that fits a long.
 */
public class LongValidator extends ValueValidator
{
    @Override
    protected boolean isValidValue(String value)
    {
        if (!value.matches("[+-]?\\d+"))
        {
            return false;
        }
        try
        {
            // The leading plus sign is removed before parsing, so "+42" is read as "42".
            Long.parseLong(value.startsWith("+") ? value.substring(1) : value);
            return true;
        }
        catch (NumberFormatException e)
        {
            // Only overflow gets here, such as 9223372036854775808, because the regex has already
            // checked that the text is digits.
            return false;
        }
    }

    @Override
    public String getErrorKey()
    {
        return "invalidInteger";
    }
}
