/*
 * Translates targeting history descriptions. The sites message is rebuilt from the targetToSites
 * template with the captured site list, the fixed targeting-rules message maps to its bundle
 * string, and other text is passed through.
 */
package com.sysavio.cms.portal.content.client.util;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

public class TargetedDescriptionTranslator extends TitleHistoryDescriptionTranslator {

    static final String DESC_TARGET_WITH_RULES = "Title is targeted with targeting rules.";

    static final String I18N_KEY_TARGET_WITH_RULES = "targetWithRules";

    static final String I18N_KEY_TARGET_TO_SITES = "targetToSites";

    private RegExp titleTargetToSitesReg = RegExp.compile("Title is targeted to Sites: (.+)\\.");

    @Override
    public String translate(String description) {
        I18nStringRetrievable bundle = getResourceBundle();
        // Example: "Title is targeted to Sites: A, B." captures "A, B", which replaces each {0} in
        // the template.
        MatchResult result = titleTargetToSitesReg.exec(description);
        if (result != null) {
            String siteNames = result.getGroup(1);
            String descTemplate = bundle.getString(I18N_KEY_TARGET_TO_SITES);
            return descTemplate.replaceAll("\\{0}", siteNames);
        }
        // Checked only after the site pattern fails to match, and needs an exact match that
        // includes the final period.
        if (DESC_TARGET_WITH_RULES.equals(description)) {
            return bundle.getString(I18N_KEY_TARGET_WITH_RULES);
        }
        return description;
    }

}
