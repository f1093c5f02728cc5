/*
 * GWT Messages interface: GWT.create produces its implementation, each method returning the
 * localized text keyed by its name, with parameters filled into that text's placeholders.
 * I18nRulesPreviewMessages uses these as the default texts.
 */
package com.sysavio.cms.portal.content.client.title.view.rules;

import com.google.gwt.i18n.client.Messages;

public interface RulesPreviewMessages extends Messages
{
    String globalRulePreviewHeaderMessage(String ruleName);
    String allActiveRulesPreviewHeaderMessage();
    String siteRulePreviewHeaderMessage(String ruleName);
    String allSiteRulesPreviewHeaderMessage(String siteName);
    String rulePreviewBeforeNormalization();
    String rulePreviewAfterNormalization();
    String rulePreviewHeader();
    String enhanceOnPreview();
    String siteRules();
    String msoOverride();
    String siteNormRules();
    String preview();
    String msoOverrideRules();
    String allActiveRules();
    String globalNormRules();
    String distSites();
}
