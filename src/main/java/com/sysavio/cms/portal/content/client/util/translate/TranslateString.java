/*
 * Base type for the message translators. isInterested decides whether an instance handles a
 * message, translate produces the localized text, and replacePlaceholder fills templates with
 * indexed placeholders.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

public abstract class TranslateString
{
    public abstract boolean isInterested(String msg);
    public abstract String translate(String msg, I18nStringRetrievable reourceBundle);
    
    /**
     * Replace the placeholder such as {0}, {1}, {2} in the template
     */
    protected String replacePlaceholder(String template, String ... args)
    {
        // Works one index at a time with replaceAll, so every {0} is replaced before any {1}; for
        // "{0}/{1}" with "a" and "b" the result is "a/b".
        for (int i=0, length=args.length; i<length; i++)
            template=template.replaceAll("\\{"+i+"}", args[i]);
            
        return template;
    }
}
