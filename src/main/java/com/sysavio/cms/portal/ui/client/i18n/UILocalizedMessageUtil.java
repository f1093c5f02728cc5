package com.sysavio.cms.portal.ui.client.i18n;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.Dictionary;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Looks a UI text up in a message group ("admin", "content", "portlet"): a text the group holds
 * for the key wins over the compiled default the caller passes. In the browser a group's texts
 * come from the host page's JavaScript object "i18n_&lt;group&gt;" (see GWT Dictionary), or from
 * setMessages. "{0}", "{1}" ... in a group's text are replaced by the arguments.
 */
public class UILocalizedMessageUtil
{
    /** Prefix of the host page object that holds a group's texts. */
    public static final String DICTIONARY_PREFIX = "i18n_";

    private static final Map<String, Map<String, String>> GROUPS = new HashMap<String, Map<String, String>>();

    private final String group;

    public UILocalizedMessageUtil(String group)
    {
        this.group = group;
    }

    /**
     * @param key the text's key
     * @param defaultValue the compiled text, already formatted
     * @param args the values of the group text's placeholders
     * @return the group's text for the key, formatted, or defaultValue when the group has none
     */
    public String getMessage(String key, String defaultValue, Object... args)
    {
        Map<String, String> messages = getGroup(group);
        String text = messages == null ? null : messages.get(key);
        if (text == null)
        {
            return defaultValue;
        }
        return format(text, args);
    }

    /**
     * Installs the texts of a group, replacing those held.
     */
    public static void setMessages(String group, Map<String, String> messages)
    {
        GROUPS.put(group, messages);
    }

    private static Map<String, String> getGroup(String group)
    {
        if (!GROUPS.containsKey(group))
        {
            GROUPS.put(group, readDictionary(group));
        }
        return GROUPS.get(group);
    }

    private static Map<String, String> readDictionary(String group)
    {
        if (group == null || !GWT.isClient())
        {
            return null;
        }
        try
        {
            Dictionary dictionary = Dictionary.getDictionary(DICTIONARY_PREFIX + group);
            Map<String, String> messages = new HashMap<String, String>();
            for (String key : dictionary.keySet())
            {
                messages.put(key, dictionary.get(key));
            }
            return messages;
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }

    private static String format(String text, Object[] args)
    {
        if (args == null)
        {
            return text;
        }
        String result = text;
        for (int i = 0; i < args.length; i++)
        {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }
}
