/*
 * Claims any message containing the fixed English sentence that the license end date must follow
 * the schedule date, and returns one localized string in its place.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

public class TranslateLicEndDateShouldAfterScheduleDateMsg extends TranslateString
{
    public final static String LIC_END_DATE_SHOULD_AFTER_SCH_DATE_PATTERN = "License end date for selected title(s) should be after the schedule date.";
    final static public String I18N_KEY_LIC_END_DATE_SHOULD_AFTER_SCH_DATE = "licenseEndDateShouldAfterScheduleDate";
    
    @Override
    public boolean isInterested(String msg)
    {
        // The trailing period is part of the required substring, and nothing from the message is
        // carried into the result.
        return msg.contains(LIC_END_DATE_SHOULD_AFTER_SCH_DATE_PATTERN);
    }

    @Override
    public String translate(String msg, I18nStringRetrievable bundle)
    {
        return bundle.getString(I18N_KEY_LIC_END_DATE_SHOULD_AFTER_SCH_DATE);
    }

}
