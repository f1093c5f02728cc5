/*
 * Each accessor asks the "content" group through messageUtil for its key and passes the compiled
 * TitleConstants text as the default, so a group text overrides it. The key strings are the
 * TitleConstants method names. getString serves keys known only at run time, such as status and
 * operator names.
 */
package com.sysavio.cms.portal.ui.title.client;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;

import java.util.MissingResourceException;

/**
 * The title UI module's texts: the compiled TitleConstants text, unless the "content" message
 * group has one for the same key.
 */
public class I18nTitleConstants
{
    /**
     * Shared by all instances and created by GWT.create on the first construction only.
     */
    private static TitleConstants messages;

    /**
     * The group's texts are read once and kept in UILocalizedMessageUtil's static map, so every
     * instance shares them.
     */
    private final UILocalizedMessageUtil messageUtil = new UILocalizedMessageUtil("content");

    public I18nTitleConstants()
    {
        if (messages == null)
        {
            messages = GWT.create(TitleConstants.class);
        }
    }

    /**
     * @return the text of the key, or the key itself when there is none
     */
    public String getString(String key)
    {
        // Starting from the key means an unknown key shows itself, e.g. FOO gives FOO unless the
        // group holds FOO.
        String defVal = key;
        try
        {
            // ConstantsWithLookup throws MissingResourceException for a key that has no method.
            defVal = messages.getString(key);
        }
        catch (MissingResourceException e)
        {
            // no compiled text: the key stands for itself
        }
        return messageUtil.getMessage(key, defVal);
    }

    /**
     * @return the label of a title status
     */
    public String statusName(UITitleStatus status)
    {
        // The status name is the key, e.g. DRAFT reads the DRAFT text.
        return getString(status.name());
    }

    public String titleId()
    {
        return messageUtil.getMessage("titleId", messages.titleId());
    }

    public String titleStatus()
    {
        return messageUtil.getMessage("titleStatus", messages.titleStatus());
    }

    public String contentClass()
    {
        return messageUtil.getMessage("contentClass", messages.contentClass());
    }

    public String createdTime()
    {
        return messageUtil.getMessage("createdTime", messages.createdTime());
    }

    public String lastModifiedTime()
    {
        return messageUtil.getMessage("lastModifiedTime", messages.lastModifiedTime());
    }

    /**
     * @return the label of the EQUAL operator
     */
    public String equal()
    {
        // EQUAL goes through getString rather than a typed accessor, as the other operator labels
        // do.
        return getString("EQUAL");
    }

    public String missing()
    {
        return messageUtil.getMessage("missing", messages.missing());
    }

    public String missingContent()
    {
        return messageUtil.getMessage("missingContent", messages.missingContent());
    }

    public String ruleValidationBadCriteria()
    {
        return messageUtil.getMessage("ruleValidationBadCriteria", messages.ruleValidationBadCriteria());
    }

    public String validTimeCodeTitle()
    {
        return messageUtil.getMessage("validTimeCodeTitle", messages.validTimeCodeTitle());
    }

    public String invalidTimeCodeTitle()
    {
        return messageUtil.getMessage("invalidTimeCodeTitle", messages.invalidTimeCodeTitle());
    }

    public String invalidDateRange()
    {
        return messageUtil.getMessage("invalidDateRange", messages.invalidDateRange());
    }

    public String otherValue()
    {
        return messageUtil.getMessage("otherValue", messages.otherValue());
    }

    public String booleanTrue()
    {
        return messageUtil.getMessage("booleanTrue", messages.booleanTrue());
    }

    public String booleanFalse()
    {
        return messageUtil.getMessage("booleanFalse", messages.booleanFalse());
    }
}
