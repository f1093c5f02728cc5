/*
 * Translates normalization history descriptions. A ruleset message or a message about a rule run
 * manually on the GUI is rebuilt from its bundle template, with the captured text put in place of
 * {0}. Any other text is returned as given.
 */
package com.sysavio.cms.portal.content.client.util;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

public class NormalizationDescriptionTranslator extends TitleHistoryDescriptionTranslator {

    static final String TITLE_HISTORY_DESCRIPTION_MSG_KEY_NORMA_BY_RULESET = "titleNormalizedByRuleSets";

    static final String I18N_KEY_RUN_ON_GUI = "runRuleOnGui";

    final private RegExp titleNormalizedRegExp = RegExp.compile("Title normalized by normalization RuleSet: (.+)\\.");

    final private RegExp runOnGuiRegExp = RegExp.compile("Manually run Normalization Rule: (.+) on GUI.");

    @Override
    public String translate(String description) {
        MatchResult normalizedMatch = titleNormalizedRegExp.exec(description);
        // Both patterns are tried before branching; when both match, the ruleset branch wins
        // because it is checked first.
        MatchResult runOnGuiMatch = runOnGuiRegExp.exec(description);
        I18nStringRetrievable bundle = getResourceBundle();
        if (normalizedMatch != null) {
            // Example: "Title normalized by normalization RuleSet: R1,R2." yields "R1,R2" for the
            // template.
            String ruleIds = normalizedMatch.getGroup(1);
            String descTemplate = bundle.getString(TITLE_HISTORY_DESCRIPTION_MSG_KEY_NORMA_BY_RULESET);
            return descTemplate.replaceAll("\\{0}", ruleIds);
        } else if (runOnGuiMatch != null) {
            String ruleName = runOnGuiMatch.getGroup(1);
            String descTemplate = bundle.getString(I18N_KEY_RUN_ON_GUI);
            return descTemplate.replaceAll("\\{0}", ruleName);
        }
        return description;
    }

}
