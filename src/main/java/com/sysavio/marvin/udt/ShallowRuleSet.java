/*
 * Holds a rule set's id and name, each set once in the constructor and read through a getter, with
 * no other behaviour.
 */
package com.sysavio.marvin.udt;

/**
 * A rule set by id and name only.
 */
public class ShallowRuleSet
{
    private final Integer ruleSetId;

    private final String ruleName;

    public ShallowRuleSet(Integer ruleSetId, String ruleName)
    {
        this.ruleSetId = ruleSetId;
        this.ruleName = ruleName;
    }

    public Integer getRuleSetId()
    {
        return ruleSetId;
    }

    public String getRuleName()
    {
        return ruleName;
    }
}
