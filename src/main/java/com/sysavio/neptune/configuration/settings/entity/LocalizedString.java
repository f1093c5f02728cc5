package com.sysavio.neptune.configuration.settings.entity;

/**
 * A text in one locale, such as a setting's display name.
 */
public class LocalizedString
{
    private String locale;

    private String value;

    /**
     * With this constructor both locale and value stay null.
     */
    public LocalizedString()
    {
    }

    /**
     * Neither argument is checked, so null is kept as given.
     */
    public LocalizedString(String locale, String value)
    {
        this.locale = locale;
        this.value = value;
    }

    public String getLocale()
    {
        return locale;
    }

    public String getValue()
    {
        return value;
    }
}
