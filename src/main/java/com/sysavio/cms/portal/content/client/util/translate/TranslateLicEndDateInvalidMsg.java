/*
 * Claims any message containing the fixed English invalid-license-end-date sentence and replaces
 * the whole message with one localized string.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

public class TranslateLicEndDateInvalidMsg extends TranslateString
{
    public final static String LIC_END_DATE_INVALID_PATTERN = "License end date for selected title(s) is empty or invalid";
    final static public String I18N_KEY_LIC_END_DATE_INVALID = "licenseEndDateInvalid";
    
    @Override
    public boolean isInterested(String msg)
    {
        // This is a substring test, so a leading space or other text around the sentence still
        // matches; translate ignores the message text.
        return msg.contains(LIC_END_DATE_INVALID_PATTERN);
    }

    @Override
    public String translate(String msg, I18nStringRetrievable  bundle)
    {
        return bundle.getString(I18N_KEY_LIC_END_DATE_INVALID);
    }

}
