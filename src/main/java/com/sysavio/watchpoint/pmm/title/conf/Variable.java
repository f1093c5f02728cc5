package com.sysavio.watchpoint.pmm.title.conf;

/**
 * A field definition of the asset specification: an element or attribute of an asset's metadata
 * tree, how often it may occur and how it is shown.
 */
public abstract class Variable
{
    private String name;

    private String displayName;

    /**
     * Set only for file fields; when set it replaces the path derived from the parents.
     */
    private String xpath;

    private int minimumCount;

    private int maximumCount = 1;

    private boolean attribute;

    private boolean showCollapsed;

    private ComplexVariable parent;

    public String getName()
    {
        return name;
    }

    void setName(String name)
    {
        this.name = name;
    }

    public String getDisplayName()
    {
        return displayName == null ? name : displayName;
    }

    void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * @return the path in the asset, e.g. /Fields/Title/DisplayTitle/Value or .../CustomField/@value
     */
    public String getXPath()
    {
        if (xpath != null)
        {
            return xpath;
        }
        // An attribute step gets "@": field "value" marked as attribute under CustomField gives
        // ".../CustomField/@value"; a field without a parent gives "/" plus its step, as in
        // "/Fields".
        String step = attribute ? "@" + name : name;
        return parent == null ? "/" + step : parent.getXPath() + "/" + step;
    }

    void setXPath(String xpath)
    {
        this.xpath = xpath;
    }

    public int getMinimumCount()
    {
        return minimumCount;
    }

    void setMinimumCount(int minimumCount)
    {
        this.minimumCount = minimumCount;
    }

    /**
     * @return the most occurrences allowed; Integer.MAX_VALUE when unbounded
     */
    public int getMaximumCount()
    {
        return maximumCount;
    }

    void setMaximumCount(int maximumCount)
    {
        this.maximumCount = maximumCount;
    }

    public boolean isRequired()
    {
        // A field is required when its minimum is above zero; the minimum defaults to 0.
        return minimumCount > 0;
    }

    public boolean isAttribute()
    {
        return attribute;
    }

    void setAttribute(boolean attribute)
    {
        this.attribute = attribute;
    }

    public boolean isShowCollapsed()
    {
        return showCollapsed;
    }

    void setShowCollapsed(boolean showCollapsed)
    {
        this.showCollapsed = showCollapsed;
    }

    public ComplexVariable getParent()
    {
        return parent;
    }

    void setParent(ComplexVariable parent)
    {
        this.parent = parent;
    }
}
