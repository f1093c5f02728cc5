package com.sysavio.cms.portal.ui.title.client.criteria.data.validate;

/**
 * Accepts a decimal number such as 12, -0.5 or 1.5e3.
 */
public class FloatValidator extends ValueValidator
{
    @Override
    protected boolean isValidValue(String value)
    {
        // The whole string must match: "5.", ".5" and "-1.5e3" pass; ".", "e3" and "1e" fail.
        return value.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    }

    @Override
    public String getErrorKey()
    {
        return "invalidFloat";
    }
}
