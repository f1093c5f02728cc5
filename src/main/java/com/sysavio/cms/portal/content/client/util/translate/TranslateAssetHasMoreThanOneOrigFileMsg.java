/*
 * Recognizes the message that an asset has more than one original file and replaces it with a
 * localized template whose {0} is the localized asset type.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

public class TranslateAssetHasMoreThanOneOrigFileMsg extends TranslateString
{
    /**
     * Group 1 is greedy and takes all text before " asset in title"; the final unescaped dot
     * matches any character.
     */
    private RegExp regExp = RegExp.compile("(.*) asset in title has more than 1 original file.");
    final static public String I18N_KEY_ASSET_MORE_THAN_ONE_ORIG_FILE = "assetHasMoreThanOneOrigFile";
    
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
        
        String assetType = match.getGroup(1).toLowerCase();
        // For example, "Video" is looked up as "videoType".
        assetType = bundle.getString(assetType + "Type");
        
        return replacePlaceholder(bundle.getString(I18N_KEY_ASSET_MORE_THAN_ONE_ORIG_FILE), assetType);
    }

}
