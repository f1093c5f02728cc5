/*
 * Receives the rule preview requests from the preview form: global or site rule sets, all of a
 * site's rules, or MSO rules, with an enhance flag on the first three.
 */
package com.sysavio.cms.portal.content.client.title.view.rules;

public interface IRulesPreviewController
{
    void previewGlobalRule(Integer ruleSetId, String ruleSetName, boolean enhance);
    void previewSiteRule(Integer siteId, Integer ruleSetId, String ruleSetName, boolean enhance);
    void previewSiteRules(Integer siteId, String siteName, boolean enhance);
    void previewMsoRules(Integer siteId);
}
