/*
 * Resolves rule-preview UI text for a message group. Each method first gets the GWT-generated text
 * from RulesPreviewMessages, then returns what UILocalizedMessageUtil.getMessage gives for a key
 * spelled the same as the method name, passing that text as defVal and any argument in an Object
 * array.
 */
package com.sysavio.cms.portal.content.client.title.view.rules;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

public class I18nRulesPreviewMessages
{
    /**
     * Created per instance for the group given to the constructor.
     */
    private UILocalizedMessageUtil messageUtil;
    /**
     * Source of the GWT-generated text passed to every lookup as defVal.
     */
    private RulesPreviewMessages messages = GWT.create(RulesPreviewMessages.class);

    public I18nRulesPreviewMessages(String group)
    {
        messageUtil = new UILocalizedMessageUtil(group);
    }

    /**
     * The rule name goes both into the generated text and into the lookup arguments, so either
     * source can fill it in.
     */
    public String globalRulePreviewHeaderMessage(String ruleName)
    {
        String defVal = messages.globalRulePreviewHeaderMessage(ruleName);
        return messageUtil.getMessage("globalRulePreviewHeaderMessage", defVal, new Object[]{ruleName});
    }
    public String allActiveRulesPreviewHeaderMessage()
    {
        String defVal = messages.allActiveRulesPreviewHeaderMessage();
        return messageUtil.getMessage("allActiveRulesPreviewHeaderMessage", defVal);
    }

    public String siteRulePreviewHeaderMessage(String ruleName)
    {
        String defVal = messages.siteRulePreviewHeaderMessage(ruleName);
        return messageUtil.getMessage("siteRulePreviewHeaderMessage", defVal, new Object[]{ruleName});
    }
    /**
     * Same two-step lookup as the rule headers, with the site name as its only argument.
     */
    public String allSiteRulesPreviewHeaderMessage(String siteName)
    {
        String defVal = messages.allSiteRulesPreviewHeaderMessage(siteName);
        return messageUtil.getMessage("allSiteRulesPreviewHeaderMessage", defVal, new Object[]{siteName});
    }
    /**
     * Methods without parameters call the getMessage overload that takes no argument array.
     */
    public String rulePreviewBeforeNormalization()
    {
        String defVal = messages.rulePreviewBeforeNormalization();
        return messageUtil.getMessage("rulePreviewBeforeNormalization", defVal);
    }
    public String rulePreviewAfterNormalization()
    {
        String defVal = messages.rulePreviewAfterNormalization();
        return messageUtil.getMessage("rulePreviewAfterNormalization", defVal);
    }
    public String rulePreviewHeader()
    {
        String defVal = messages.rulePreviewHeader();
        return messageUtil.getMessage("rulePreviewHeader", defVal);
    }
    public String enhanceOnPreview()
    {
        String defVal = messages.enhanceOnPreview();
        return messageUtil.getMessage("enhanceOnPreview", defVal);
    }
    public String siteRules()
    {
        String defVal = messages.siteRules();
        return messageUtil.getMessage("siteRules", defVal);
    }
    /**
     * The key strings must stay in step with the method names in RulesPreviewMessages, since each
     * lookup key is written out by hand.
     */
    public String msoOverride()
    {
        String defVal = messages.msoOverride();
        return messageUtil.getMessage("msoOverride", defVal);
    }
    public String siteNormRules()
    {
        String defVal = messages.siteNormRules();
        return messageUtil.getMessage("siteNormRules", defVal);
    }
    public String preview()
    {
        String defVal = messages.preview();
        return messageUtil.getMessage("preview", defVal);
    }
    public String msoOverrideRules()
    {
        String defVal = messages.msoOverrideRules();
        return messageUtil.getMessage("msoOverrideRules", defVal);
    }
    public String allActiveRules()
    {
        String defVal = messages.allActiveRules();
        return messageUtil.getMessage("allActiveRules", defVal);
    }
    public String globalNormRules()
    {
        String defVal = messages.globalNormRules();
        return messageUtil.getMessage("globalNormRules", defVal);
    }
    public String distSites()
    {
        String defVal = messages.distSites();
        return messageUtil.getMessage("distSites", defVal);
    }


}
