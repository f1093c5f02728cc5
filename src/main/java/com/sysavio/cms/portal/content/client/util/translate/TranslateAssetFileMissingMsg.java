/*
 * Recognizes the message about a required field missing from an asset file. It rebuilds the
 * message from a localized template whose placeholders {0} to {3} take the file id, the localized
 * asset type, the asset id and the field path.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

public class TranslateAssetFileMissingMsg extends TranslateString
{
    private RegExp regExp = RegExp.compile("Asset file\\[(.*)\\] in (.*) asset\\[(.*)\\] in missing value for required field: (.*).");
    final static public String I18N_KEY_ASSET_FILE_MISSING = "assetFileMissing";
    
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
        // Only valid after isInterested returned true; otherwise exec gives null and the group
        // calls fail.
        MatchResult match = regExp.exec(msg);
        
        String assetFileId = match.getGroup(1);
        
        String assetType = match.getGroup(2).toLowerCase();
        // The type is localized through a derived key: "Video" becomes "video", then "videoType".
        assetType = bundle.getString(assetType + "Type");

        String assetId = match.getGroup(3);

        String requiredFieldXPath = match.getGroup(4);
        
        return replacePlaceholder(bundle.getString(I18N_KEY_ASSET_FILE_MISSING), assetFileId, assetType, assetId, requiredFieldXPath);
    }

}
