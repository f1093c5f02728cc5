package com.sysavio.cms.portal.ui.title.client.criteria.data.validate;

/**
 * Accepts a text of at most MAX_LENGTH characters.
 */
public class StringValidator extends ValueValidator
{
    /** Longest text searched for. */
    public static final int MAX_LENGTH = 255;

    @Override
    protected boolean isValidValue(String value)
    {
        // Counts UTF-16 chars, so exactly 255 passes and 256 fails; an empty value never reaches
        // here.
        return value.length() <= MAX_LENGTH;
    }

    @Override
    public String getErrorKey()
    {
        return "invalidText";
    }
}
