/*
 * Recognizes the message that an asset's lookup key is not unique and fills a localized template
 * with the localized asset type as {0} and the key as {1}.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

/**
 * The below message will be translated:
 * queryIndexItem asset in title has lookup key[video:902] which is not unique.
 * 
 */
public class TranslateAssetUseNotUniqueLookupKeyMsg extends TranslateString
{
    private RegExp regExp = RegExp.compile("(.*) asset in title has lookup key\\[(.*)\\] which is not unique.");
    final static public String I18N_KEY_ASSET_HAS_NOT_UNIQUE_LOOKUP_KEY = "assetHasNotUniqueLookupKey";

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

        // For the sample above, group 1 "queryIndexItem" becomes "queryindexitem", so the type
        // label is read from "queryindexitemType"; group 2 is "video:902".
        String assetType = match.getGroup(1).toLowerCase();
        assetType = bundle.getString(assetType + "Type");

        String duplicateKey = match.getGroup(2);

        return replacePlaceholder(bundle.getString(I18N_KEY_ASSET_HAS_NOT_UNIQUE_LOOKUP_KEY), assetType, duplicateKey);
    }

}
