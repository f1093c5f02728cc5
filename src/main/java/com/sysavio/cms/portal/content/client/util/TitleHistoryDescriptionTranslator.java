package com.sysavio.cms.portal.content.client.util;

import com.sysavio.cms.portal.content.client.title.view.I18nTitleHistoryDescRetrievable;

/**
 * This class is used to translate the English description messages of title history entries into the
 * current language, using the translated messages in place of the English descriptions.
 */
public abstract class TitleHistoryDescriptionTranslator {

    /**
     * Created on first use and then reused for the life of this translator.
     */
    private I18nStringRetrievable bundle;

    /**
     * Default constructor.
     */
    public TitleHistoryDescriptionTranslator() {
    }

    abstract public String translate(String description);

    protected I18nStringRetrievable getResourceBundle() {
        if (bundle == null) {
            bundle = new I18nTitleHistoryDescRetrievable();
        }
        return bundle;
    }
}
