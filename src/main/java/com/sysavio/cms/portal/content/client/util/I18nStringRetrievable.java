/*
 * Looks up a localized string by key for the description translators.
 */
package com.sysavio.cms.portal.content.client.util;

public interface I18nStringRetrievable {

    public abstract String getString(String key);

}
