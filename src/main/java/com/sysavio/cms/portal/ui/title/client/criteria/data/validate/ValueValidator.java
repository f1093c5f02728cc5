package com.sysavio.cms.portal.ui.title.client.criteria.data.validate;

/**
 * Checks a search value typed by the user. An empty value is always valid: it sets no condition.
 */
public abstract class ValueValidator
{
    /**
     * @param value the value, trimmed
     * @return whether the value can be searched for
     */
    public boolean validate(String value)
    {
        // Null and empty return before isValidValue, so subclasses never see them. Nothing is
        // trimmed here, so " 5" reaches subclasses.
        return value == null || value.length() == 0 || isValidValue(value);
    }

    /**
     * @param value a non-empty trimmed value
     */
    protected abstract boolean isValidValue(String value);

    /**
     * @return the I18nTitleConstants key of the text that tells what a valid value is
     */
    public abstract String getErrorKey();
}
