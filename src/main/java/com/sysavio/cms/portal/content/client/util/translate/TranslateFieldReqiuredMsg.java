/*
 * Recognizes the required-field message and fills a localized template with the field path as {0}
 * and the asset path as {1}.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

public class TranslateFieldReqiuredMsg extends TranslateString
{
    /**
     * Group 1 is greedy, so if the field text itself contains " in asset ", the split happens at
     * the last such occurrence.
     */
    private RegExp regExp = RegExp.compile("Field (.*) in asset (.*) is required.");
    final static public String I18N_KEY_FIELD_REQUIRED = "fieldRequiredInAsset";

    @Override
    public boolean isInterested(String msg)
    {
        if (null != regExp.exec(msg))
            return true;
        else
            return false;
    }

    @Override
    public String translate(String msg, I18nStringRetrievable bundle)
    {
        MatchResult match = regExp.exec(msg);
        String fieldPath = match.getGroup(1);
        String assetPath = match.getGroup(2);
        
        // Both paths are inserted as captured, without any bundle lookup.
        return replacePlaceholder(bundle.getString(I18N_KEY_FIELD_REQUIRED), fieldPath, assetPath);
    }

}
