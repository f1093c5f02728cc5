package com.sysavio.marvin.udt;

/**
 * A field value a rule action changed: the rule set, the action, the asset type (section), the field's xpath in
 * the asset, and the value before and after.
 */
public class NormalizationActionChange
{
    private final Integer ruleSetId;

    private final String ruleSetName;

    private final String action;

    private final String sectionType;

    private final String assetPath;

    private final String xpath;

    private final String from;

    private final String to;

    public NormalizationActionChange(TreRuleSet ruleSet, String action, String sectionType, String assetPath,
        String xpath, String from, String to)
    {
        // Only the rule set's id and name are kept, so the change holds no reference to the rule
        // set or its actions.
        this.ruleSetId = ruleSet.getRuleSetId();
        this.ruleSetName = ruleSet.getRuleName();
        this.action = action;
        this.sectionType = sectionType;
        this.assetPath = assetPath;
        this.xpath = xpath;
        this.from = from;
        this.to = to;
    }

    public Integer getRuleSetId()
    {
        return ruleSetId;
    }

    public String getRuleSetName()
    {
        return ruleSetName;
    }

    public String getAction()
    {
        return action;
    }

    /**
     * @return the key of the action's display name in the message bundle ("ruleAction.REPLACE")
     */
    public String getActionDisplayNameKey()
    {
        // The key is built from the action as given; a null action gives "ruleAction.null".
        return "ruleAction." + action;
    }

    public String getSectionType()
    {
        return sectionType;
    }

    /**
     * @return the path of the changed asset ("PACKAGE/MOVIE")
     */
    public String getAssetPath()
    {
        return assetPath;
    }

    public String getXpath()
    {
        return xpath;
    }

    public String getFrom()
    {
        return from;
    }

    public String getTo()
    {
        return to;
    }
}
