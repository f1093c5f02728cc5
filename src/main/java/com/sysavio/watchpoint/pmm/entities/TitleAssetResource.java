package com.sysavio.watchpoint.pmm.entities;

/**
 * A resource made for an asset of a title (thumbnail, key-frame folder, still image): where its
 * content lives on the content server.
 */
public class TitleAssetResource
{
    private final Long titleId;

    private final Long assetId;

    private final String assetType;

    /**
     * The resource kind. It is the same name a TitleAssetProperty carries.
     */
    private final String type;

    private final String resourcePath;

    /**
     * All fields are final and nothing is checked, so null arguments stay null.
     */
    public TitleAssetResource(Long titleId, Long assetId, String assetType, String type, String resourcePath)
    {
        this.titleId = titleId;
        this.assetId = assetId;
        this.assetType = assetType;
        this.type = type;
        this.resourcePath = resourcePath;
    }

    public Long getTitleId()
    {
        return titleId;
    }

    public Long getAssetId()
    {
        return assetId;
    }

    public String getAssetType()
    {
        return assetType;
    }

    /**
     * @return THUMBNAIL, KEYFRAMES or STILLIMAGE
     */
    public String getType()
    {
        return type;
    }

    public String getResourcePath()
    {
        return resourcePath;
    }
}
