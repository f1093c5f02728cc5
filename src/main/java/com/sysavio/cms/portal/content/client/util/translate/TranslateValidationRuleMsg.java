/*
 * Keeps the rule-defined message text as it is and appends a localized rule-set note whose {0} is
 * the numeric rule-set id.
 */
package com.sysavio.cms.portal.content.client.util.translate;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.sysavio.cms.portal.content.client.util.I18nStringRetrievable;

/**
 * Translates messages defined in validation rules, which end with "(RuleSet: id)".
 */
public class TranslateValidationRuleMsg extends TranslateString
{
    /**
     * Group 1 is greedy, so it takes everything before the last "(RuleSet: n)", including any
     * space before it; the id must be one or more digits.
     */
    private RegExp regExp = RegExp.compile("(.+)\\(RuleSet: (\\d+)\\)");
    private static final String I18N_KEY_INFO_RULE_SET_ID = "infoRuleSetId";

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

        String msgDefinedInRule = match.getGroup(1);
        String ruleSetId = match.getGroup(2);

        // For example, "Too long (RuleSet: 7)" gives "Too long " followed by the infoRuleSetId
        // template with {0} set to 7.
        return new StringBuilder(String.valueOf(msgDefinedInRule))
                   .append(replacePlaceholder(bundle.getString(I18N_KEY_INFO_RULE_SET_ID), ruleSetId))
                   .toString();
    }

}
