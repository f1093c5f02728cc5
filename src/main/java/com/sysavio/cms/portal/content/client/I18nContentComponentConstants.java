/*
 * Returns the content component's menu labels through a UILocalizedMessageUtil built for one
 * group. The GWT-compiled ContentComponentConstants text is passed along as the default. Each
 * accessor reads the compiled text first, then calls getMessage with a key spelled like the method
 * and returns that result. Nothing is cached.
 */
package com.sysavio.cms.portal.content.client;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

public class I18nContentComponentConstants {
    /**
     * The field initializer creates this before the constructor body runs. Its values are the
     * defaults handed to every lookup.
     */
    private ContentComponentConstants messages = GWT.create(ContentComponentConstants.class);
    private UILocalizedMessageUtil messageUtil;
    
    /**
     * The group is the only setting that varies between instances; it goes straight to
     * UILocalizedMessageUtil.
     */
    public I18nContentComponentConstants(String group)
    {
        messageUtil = new UILocalizedMessageUtil(group);
    }
    
    /**
     * Each accessor below has the same shape. A new label needs a method in
     * ContentComponentConstants and an accessor here whose key literal matches that method name.
     */
    public String menuItemContent() {
        String defVal = messages.menuItemContent();
        return messageUtil.getMessage("menuItemContent", defVal); 
    }

    public String menuItemContentSearch() {
        String defVal = messages.menuItemContentSearch();
        return messageUtil.getMessage("menuItemContentSearch", defVal); 
    }
    
    public String menuItemContentCreate() {
        String defVal = messages.menuItemContentCreate();
        return messageUtil.getMessage("menuItemContentCreate", defVal); 
    }
    
    public String menuItemContentClass() {
        String defVal = messages.menuItemContentClass();
        return messageUtil.getMessage("menuItemContentClass", defVal); 
    }
    
    public String menuItemLookupKey() {
        String defVal = messages.menuItemLookupKey();
        return messageUtil.getMessage("menuItemLookupKey", defVal); 
    }

    public String menuItemContentSeriesSearch() {
        String defVal = messages.menuItemContentSeriesSearch();
        return messageUtil.getMessage("menuItemContentSeriesSearch", defVal); 
    }

    public String menuItemConfiguration() {
        String defVal = messages.menuItemConfiguration();
        return messageUtil.getMessage("menuItemConfiguration", defVal); 
    }

    public String menuItemCustomFields() {
        String defVal = messages.menuItemCustomFields();
        return messageUtil.getMessage("menuItemCustomFields", defVal); 
    }

    public String menuItemStandardFields() {
        String defVal = messages.menuItemStandardFields();
        return messageUtil.getMessage("menuItemStandardFields", defVal); 
    }
}
