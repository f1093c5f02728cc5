/*
 * Creates one I18nTitleViewMessages when the class loads and returns that same instance from every
 * getMessages call.
 */
package com.sysavio.cms.portal.content.client.title.view;

public class TitleViewMessageCache {

    private static I18nTitleViewMessages messages = new I18nTitleViewMessages();

    private TitleViewMessageCache() {

    }

    public static I18nTitleViewMessages getMessages() {
        return messages;
    }
}
