package com.sysavio.watchpoint.pmm.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Server-side texts from a resource bundle on the classpath (bundle "content" is content.properties).
 * A key the bundle lacks gives the key itself.
 */
public class LocalizedMessageUtil
{
    private final String bundleName;

    public LocalizedMessageUtil(String bundleName)
    {
        this.bundleName = bundleName;
    }

    /**
     * @return the text of the key as written in the bundle, or the key when it is missing
     */
    public String getMessageValue(String key)
    {
        try
        {
            // A null bundle name or key throws NullPointerException, which is also answered with
            // the key.
            return ResourceBundle.getBundle(bundleName).getString(key);
        }
        catch (MissingResourceException | NullPointerException e)
        {
            return key;
        }
    }

    /**
     * @return the text of the key with the arguments put in ({0}, {1}, ...), or the key when it is missing
     */
    public String getMessageValue(String key, Object... arguments)
    {
        String text = getMessageValue(key);
        // A missing key is returned unformatted, and so is a found text that equals its key.
        if (arguments == null || arguments.length == 0 || text.equals(key))
        {
            return text;
        }
        // MessageFormat treats apostrophes as quotes. Example: "Saved {0} titles" with 3 gives
        // "Saved 3 titles".
        return MessageFormat.format(text, arguments);
    }
}
