package com.sysavio.cms.portal.content.server.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the named placeholders of a message template: "{name}" or "${name}" is replaced by the
 * value of that name. A placeholder whose name has no value is left as it is.
 */
public class TemplateMatcher
{
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$?\\{(\\w+)\\}");

    public TemplateMatcher()
    {
    }

    /**
     * @param template the template; null gives null
     * @param vars the values by placeholder name; may be null
     * @return the template with every known placeholder replaced
     */
    public String replace(String template, Map<String, String> vars)
    {
        if (template == null || vars == null || vars.isEmpty())
        {
            return template;
        }
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuffer result = new StringBuffer();
        while (matcher.find())
        {
            String value = vars.get(matcher.group(1));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
