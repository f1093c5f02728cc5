package com.sysavio.marvin.udt;

import java.util.List;

/**
 * A rule set: its package (NORMALIZATION, MSO_OVERRIDE), whether it is enabled, the site it belongs to (null:
 * global), for MSO overrides the MSO it is for (null: every MSO of the site), and its actions in order.
 */
public class TreRuleSet
{
    private final Integer ruleSetId;

    private final String ruleName;

    private final String packageName;

    /**
     * Boxed, so enabled may be null as well as true or false; unboxing a null in a condition
     * throws.
     */
    private final Boolean enabled;

    private final Integer siteId;

    private final Integer msoId;

    private final List<TreRuleAction> actions;

    public TreRuleSet(Integer ruleSetId, String ruleName, String packageName, Boolean enabled, Integer siteId,
        Integer msoId, List<TreRuleAction> actions)
    {
        this.ruleSetId = ruleSetId;
        this.ruleName = ruleName;
        this.packageName = packageName;
        this.enabled = enabled;
        this.siteId = siteId;
        this.msoId = msoId;
        // The list is kept as given, not copied, so changes made through it or through getActions
        // show in this rule set.
        this.actions = actions;
    }

    public Integer getRuleSetId()
    {
        return ruleSetId;
    }

    public String getRuleName()
    {
        return ruleName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public Boolean getEnabled()
    {
        return enabled;
    }

    public Integer getSiteId()
    {
        return siteId;
    }

    public Integer getMsoId()
    {
        return msoId;
    }

    public List<TreRuleAction> getActions()
    {
        return actions;
    }
}
