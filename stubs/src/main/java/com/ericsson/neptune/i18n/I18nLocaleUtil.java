// Stand-in for the portal's locale utility (com.ericsson.neptune.i18n), which cannot be had.
package com.ericsson.neptune.i18n;

import java.util.Locale;

/**
 * The locale the current thread works in (for messages), as a locale name such as "en_US".
 */
public class I18nLocaleUtil
{
    private static final ThreadLocal<String> LOCALE = new ThreadLocal<String>();

    private I18nLocaleUtil()
    {
    }

    /**
     * @return the locale set for this thread, or the server's default locale
     */
    public static String getThreadScopeLocaleValue()
    {
        String locale = LOCALE.get();
        return locale != null ? locale : Locale.getDefault().toString();
    }

    /**
     * Sets the locale of this thread (null: the server's default).
     */
    public static void setThreadScopeLocaleValue(String locale)
    {
        if (locale == null)
        {
            LOCALE.remove();
        }
        else
        {
            LOCALE.set(locale);
        }
    }
}
