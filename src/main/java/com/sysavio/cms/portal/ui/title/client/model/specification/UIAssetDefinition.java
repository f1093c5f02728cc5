package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * An asset type of the specification: its label, how many instances a title has (normally and in
 * batch edit), its metadata fields (under the root field "Fields") and its files, if it has any.
 */
public abstract class UIAssetDefinition implements IsSerializable
{
    /** Maximum count of an asset or field without limit. */
    public static final int UNBOUNDED = Integer.MAX_VALUE;

    private String assetType;

    private String displayName;

    private String path;

    private int minimumCount;

    /**
     * Defaults to UNBOUNDED and the minimum to 0, so an asset whose counts are never set allows
     * any number of instances, including none.
     */
    private int maximumCount = UNBOUNDED;

    private int batchMinimumCount;

    /**
     * Batch counts have the same defaults as the normal counts but are set on their own. Setting
     * one pair leaves the other as it was.
     */
    private int batchMaximumCount = UNBOUNDED;

    private boolean requiresFile;

    private boolean hideFileView;

    private UIComplexFieldDefinition rootFieldDefinition;

    private UIAssetFileDefinition fileDefinition;

    private UIGroupAssetDefinition parent;

    private UIAssetSpecification specification;

    /**
     * GWT RPC needs a no-argument constructor to rebuild the definition after transfer.
     */
    protected UIAssetDefinition()
    {
    }

    protected UIAssetDefinition(String assetType, String displayName, String path)
    {
        this.assetType = assetType;
        this.displayName = displayName;
        this.path = path;
    }

    public abstract void accept(IUIAssetDefinitionVisitor visitor);

    public String getAssetType()
    {
        return assetType;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /** Path from the root asset, e.g. PACKAGE/POSTER. */
    public String getPath()
    {
        return path;
    }

    public int getMinimumCount()
    {
        return minimumCount;
    }

    public int getMaximumCount()
    {
        return maximumCount;
    }

    /**
     * Pass UNBOUNDED as the maximum for no limit. Both values are stored exactly as given.
     */
    public void setCounts(int minimumCount, int maximumCount)
    {
        this.minimumCount = minimumCount;
        this.maximumCount = maximumCount;
    }

    public int getBatchMinimumCount()
    {
        return batchMinimumCount;
    }

    public int getBatchMaximumCount()
    {
        return batchMaximumCount;
    }

    public void setBatchCounts(int batchMinimumCount, int batchMaximumCount)
    {
        this.batchMinimumCount = batchMinimumCount;
        this.batchMaximumCount = batchMaximumCount;
    }

    /** Whether an instance needs a file to be valid. */
    public boolean isRequiresFile()
    {
        return requiresFile;
    }

    public void setRequiresFile(boolean requiresFile)
    {
        this.requiresFile = requiresFile;
    }

    /** Whether the files of the asset are left out of the title view. */
    public boolean isHideFileView()
    {
        return hideFileView;
    }

    public void setHideFileView(boolean hideFileView)
    {
        this.hideFileView = hideFileView;
    }

    public UIComplexFieldDefinition getRootFieldDefinition()
    {
        return rootFieldDefinition;
    }

    public void setRootFieldDefinition(UIComplexFieldDefinition rootFieldDefinition)
    {
        this.rootFieldDefinition = rootFieldDefinition;
    }

    /**
     * @return the fields of the asset's files, or null when the asset has no files
     */
    public UIAssetFileDefinition getFileDefinition()
    {
        return fileDefinition;
    }

    /**
     * Also points the file definition back to this asset. Passing null removes the files but
     * leaves the old file definition's parent set to this asset.
     */
    public void setFileDefinition(UIAssetFileDefinition fileDefinition)
    {
        this.fileDefinition = fileDefinition;
        if (fileDefinition != null)
        {
            fileDefinition.setParent(this);
        }
    }

    /**
     * @return the file field whose field has the xpath, or null
     */
    public UIAssetFileFieldDefinition findUIAssetFileFieldDefinitionByXPath(String xpath)
    {
        // A missing file definition or a null xpath gives null rather than an exception.
        if (fileDefinition == null || xpath == null)
        {
            return null;
        }
        // Scans in the order the fields were added, so the first match wins. Entries without a
        // simple field definition are skipped.
        for (UIAssetFileFieldDefinition field : fileDefinition.getFieldDefinitions())
        {
            if (field.getFieldDefinition() != null && xpath.equals(field.getFieldDefinition().getXPath()))
            {
                return field;
            }
        }
        return null;
    }

    /**
     * @return the group asset this one is a child of, or null for a root
     */
    public UIGroupAssetDefinition getParent()
    {
        return parent;
    }

    /**
     * Set by UIGroupAssetDefinition.addChild, which keeps this link in step with the group's
     * children list.
     */
    void setParent(UIGroupAssetDefinition parent)
    {
        this.parent = parent;
    }

    public UIAssetSpecification getSpecification()
    {
        return specification;
    }

    public void setSpecification(UIAssetSpecification specification)
    {
        this.specification = specification;
    }
}
