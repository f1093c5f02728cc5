/*
 * Returns a title history description unchanged when no specific translator applies.
 */
package com.sysavio.cms.portal.content.client.util;

public class DefaultDescriptionTranslator extends TitleHistoryDescriptionTranslator {

    @Override
    public String translate(String description) {
        return description;
    }

}
