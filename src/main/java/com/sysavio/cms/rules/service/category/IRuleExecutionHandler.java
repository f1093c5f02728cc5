package com.sysavio.cms.rules.service.category;

import java.util.List;

import com.sysavio.marvin.udt.NormalizationActionChange;
import com.sysavio.marvin.udt.TreRuleSet;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Runs rule sets on a title's metadata, in place (lookup name cms/EventHandler/local). A metadata enhancement
 * request key first applies what that enhancement request found.
 */
public interface IRuleExecutionHandler
{
    /**
     * Runs the enabled global normalization rule sets.
     */
    void testNormalization(Title title);

    /**
     * Runs the rule set.
     */
    void testNormalization(Title title, Integer ruleSetId);

    /**
     * Runs the rule set of the site.
     */
    void testNormalization(Title title, Integer ruleSetId, Integer siteId);

    /**
     * With a non-null key, the enhancement is applied first; then this runs as the overload
     * without a key.
     */
    void testNormalization(Title title, String meRequestKey);

    /**
     * With a non-null key, the enhancement is applied first; then the rule set runs.
     */
    void testNormalization(Title title, Integer ruleSetId, String meRequestKey);

    /**
     * With a non-null key, the enhancement is applied first; then the site's rule set runs.
     */
    void testNormalization(Title title, Integer ruleSetId, Integer siteId, String meRequestKey);

    /**
     * Runs the enabled normalization rule sets of the site, as targeting the title to the site does.
     */
    void testNormalizationTargeting(Title title, Integer siteId);

    /**
     * With a non-null key, the enhancement is applied first; then the site's enabled rule sets
     * run.
     */
    void testNormalizationTargeting(Title title, Integer siteId, String meRequestKey);

    /**
     * Runs the rule sets, in order, on the title's metadata.
     *
     * @return the field values the rules changed
     */
    List<NormalizationActionChange> execute(Title title, List<TreRuleSet> ruleSets);
}
