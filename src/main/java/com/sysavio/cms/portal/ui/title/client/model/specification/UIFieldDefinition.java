package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A metadata field of an asset: its element name, label, xpath (relative to the asset,
 * "/Fields/..."), how many instances its parent holds, and whether batch edit offers it.
 */
public abstract class UIFieldDefinition implements IsSerializable
{
    private String name;

    private String displayName;

    private String xPath;

    /**
     * Defaults to 0 and the maximum to 1: an optional field with a single instance. Assets, by
     * contrast, default to an unbounded maximum.
     */
    private int minimumCount;

    private int maximumCount = 1;

    /**
     * True by default, so batch edit offers every field unless setBatch(false) is called.
     */
    private boolean batch = true;

    private UIComplexFieldDefinition parent;

    /**
     * Needed by GWT RPC to rebuild the field after transfer.
     */
    protected UIFieldDefinition()
    {
    }

    protected UIFieldDefinition(String name, String displayName, String xPath)
    {
        this.name = name;
        this.displayName = displayName;
        this.xPath = xPath;
    }

    public abstract void accept(IUIFieldDefinitionVisitor visitor);

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getXPath()
    {
        return xPath;
    }

    public int getMinimumCount()
    {
        return minimumCount;
    }

    /**
     * @return the most instances, UIAssetDefinition.UNBOUNDED when there is no limit
     */
    public int getMaximumCount()
    {
        return maximumCount;
    }

    /**
     * Pass UIAssetDefinition.UNBOUNDED as the maximum for no limit. Both values are stored as
     * given.
     */
    public void setCounts(int minimumCount, int maximumCount)
    {
        this.minimumCount = minimumCount;
        this.maximumCount = maximumCount;
    }

    /** Whether batch edit offers the field. */
    public boolean isBatch()
    {
        return batch;
    }

    public void setBatch(boolean batch)
    {
        this.batch = batch;
    }

    /**
     * @return the complex field holding this one, or null for an asset's root field
     */
    public UIComplexFieldDefinition getParent()
    {
        return parent;
    }

    /**
     * Set by UIComplexFieldDefinition.addChild, keeping the link in step with the parent's
     * children list.
     */
    void setParent(UIComplexFieldDefinition parent)
    {
        this.parent = parent;
    }
}
