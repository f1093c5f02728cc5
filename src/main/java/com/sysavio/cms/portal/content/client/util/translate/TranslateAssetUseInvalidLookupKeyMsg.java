/*
 * Recognizes the message that an asset's file uses a lookup key not associated with its asset
 * type. It fills a localized template with the localized type as {0} and the raw key as {1}.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

public class TranslateAssetUseInvalidLookupKeyMsg extends TranslateString
{
    /**
     * Both groups are greedy, so group 2 runs to the last "]" that is followed by the fixed tail,
     * even if the key itself contains "]".
     */
    private RegExp regExp = RegExp.compile("(.*) asset in title contains file that use lookup key\\[(.*)\\] which is not associated with the asset type.");
    final static public String I18N_KEY_ASSET_USE_LOOKUP_KEY_NOT_ASSOCIATED_ASSET_TYPE = "assetUseLookupKeyNotAssociatedAssetType";
    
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
        // For example, "Image" is looked up as "imageType".
        assetType = bundle.getString(assetType + "Type");
        
        String lookupKey = match.getGroup(2);

        return replacePlaceholder(bundle.getString(I18N_KEY_ASSET_USE_LOOKUP_KEY_NOT_ASSOCIATED_ASSET_TYPE), assetType, lookupKey);
    }

}
