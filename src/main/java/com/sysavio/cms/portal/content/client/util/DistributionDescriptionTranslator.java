/*
 * Translates a distribution history description into the current language. A description that
 * matches the site pattern becomes the distToSite template with the site name filled in. One of
 * three fixed English texts maps through DESC_TO_I18N_KEY_MAP to its bundle key. Any other text is
 * returned unchanged.
 */
package com.sysavio.cms.portal.content.client.util;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

import java.util.HashMap;
import java.util.Map;

public class DistributionDescriptionTranslator extends TitleHistoryDescriptionTranslator {

    static final String DESC_DIST_FAILED = "Distribution Failed";
    static final String DESC_DIST_FAILED_TIMEOUT = "Distribution Failed due to Timeout";
    static final String DESC_DIST_SUCCESSFUL = "Distribution Successful";
    static final String I18N_KEY_DIST_FAILED = "distFailed";
    static final String I18N_KEY_DIST_FAILED_TIMEOUT = "distTimeout";
    static final String I18N_KEY_DIST_SUCCESSFUL = "distSuccess";
    static final String I18N_KEY_DIST_TO_SITE = "distToSite";
    /**
     * The pattern is not anchored, so the match may sit anywhere in the text; the greedy group
     * keeps everything up to the last period, so "Title is distributed to Site: North." captures
     * "North".
     */
    final private RegExp titleDistRegExp = RegExp.compile("Title is distributed to Site: (.+)\\.");

    @Override
    public String translate(String description) {
        I18nStringRetrievable bundle = getResourceBundle();
        MatchResult result = titleDistRegExp.exec(description);
        if (result != null) {
            String siteName = result.getGroup(1);
            String descTemplate = bundle.getString(I18N_KEY_DIST_TO_SITE);
            // Each {0} in the template is replaced by the captured site name.
            return descTemplate.replaceAll("\\{0}", siteName);
        }
        // Only an exact, case-sensitive match with one of the three fixed texts counts.
        for (Map.Entry<String, String> entry : DESC_TO_I18N_KEY_MAP.entrySet()) {
            if (entry.getKey().equals(description)) {
                return bundle.getString(entry.getValue());
            }
        }
        return description;
    }

    private static final Map<String, String> DESC_TO_I18N_KEY_MAP = new HashMap<String, String>();

    static {
        DESC_TO_I18N_KEY_MAP.put(DESC_DIST_FAILED, I18N_KEY_DIST_FAILED);
        DESC_TO_I18N_KEY_MAP.put(DESC_DIST_FAILED_TIMEOUT, I18N_KEY_DIST_FAILED_TIMEOUT);
        DESC_TO_I18N_KEY_MAP.put(DESC_DIST_SUCCESSFUL, I18N_KEY_DIST_SUCCESSFUL);
    }

}
