/*
 * Claims any message containing the fixed English missing-license-end-date sentence and swaps the
 * whole message for a single localized string.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

public class TranslateLicEndDateMissingMsg extends TranslateString
{
    public final static String LIC_END_DATE_MISSING_PATTERN = "License end date metadata field for selected title(s) is missing";
    final static public String I18N_KEY_LIC_END_DATE_MISSING = "licenseEndDateMissing";
    
    @Override
    public boolean isInterested(String msg)
    {
        // Because contains is used, surrounding text such as the space left by the level split is
        // allowed.
        return msg.contains(LIC_END_DATE_MISSING_PATTERN);
    }

    @Override
    public String translate(String msg, I18nStringRetrievable bundle)
    {
        return bundle.getString(I18N_KEY_LIC_END_DATE_MISSING);
    }

}
