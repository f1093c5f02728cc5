package com.sysavio.marvin.udt;

/**
 * One action of a rule set: what it does (SET, REPLACE, APPEND, PREFIX, TRIM, UPPERCASE, LOWERCASE) to the
 * fields at an xpath of the assets of a type (an empty type: the root asset).
 */
public class TreRuleAction
{
    private final String assetType;

    private final String xpath;

    /**
     * The action is kept as text, not an enum, so an unknown name passes through unchecked.
     */
    private final String action;

    private final String search;

    private final String value;

    /**
     * Nothing is checked here; any value may be null, and search and value matter only to the
     * actions named in their getters.
     */
    public TreRuleAction(String assetType, String xpath, String action, String search, String value)
    {
        this.assetType = assetType;
        this.xpath = xpath;
        this.action = action;
        this.search = search;
        this.value = value;
    }

    public String getAssetType()
    {
        return assetType;
    }

    public String getXpath()
    {
        return xpath;
    }

    public String getAction()
    {
        return action;
    }

    /**
     * @return the text REPLACE looks for
     */
    public String getSearch()
    {
        return search;
    }

    /**
     * @return the value SET gives, the text REPLACE puts in, or what APPEND and PREFIX add
     */
    public String getValue()
    {
        return value;
    }
}
