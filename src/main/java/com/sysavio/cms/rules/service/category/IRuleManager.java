package com.sysavio.cms.rules.service.category;

import java.util.List;

import com.sysavio.marvin.udt.TreRuleSet;

/**
 * The rule sets of the rules engine (lookup name cms/RuleManagerImpl/local), by id.
 */
public interface IRuleManager
{
    /**
     * @return every rule set of the package (global and of sites)
     */
    List<TreRuleSet> getRuleSetsByPackage(String packageName);

    /**
     * @return the rule sets of the package that belong to the site
     */
    List<TreRuleSet> getRuleSetBySitePackage(Integer siteId, String packageName);

    /**
     * @return the rule sets of the package that belong to no site
     */
    List<TreRuleSet> getGlobalRuleSetsByPackage(String packageName);

    /**
     * @return the rule set with the id, or null
     */
    TreRuleSet getRuleSet(Integer ruleSetId);
}
