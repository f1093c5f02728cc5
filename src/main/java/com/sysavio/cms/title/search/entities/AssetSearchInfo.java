package com.sysavio.cms.title.search.entities;

import java.util.Map;

/**
 * The searched metadata of one asset of a title: its id, type, the asset that holds it (0 for the root) and
 * its values by field xpath (several values comma-separated).
 */
public class AssetSearchInfo
{
    private final long assetId;

    private final String assetType;

    private final long owningAssetId;

    private final Map<String, String> metaDataFields;

    /**
     * The map is kept as passed, so later changes by the caller show through getMetaDataFields.
     */
    public AssetSearchInfo(long assetId, String assetType, long owningAssetId, Map<String, String> metaDataFields)
    {
        this.assetId = assetId;
        this.assetType = assetType;
        this.owningAssetId = owningAssetId;
        this.metaDataFields = metaDataFields;
    }

    public long getAssetId()
    {
        return assetId;
    }

    public String getAssetType()
    {
        return assetType;
    }

    public long getOwningAssetId()
    {
        return owningAssetId;
    }

    public Map<String, String> getMetaDataFields()
    {
        return metaDataFields;
    }
}
