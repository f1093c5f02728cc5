package com.sysavio.cms.portal.content.client.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * One asset of a title as listed in the asset table: its id, type and the requested field values.
 */
public class UiAsset implements IsSerializable
{
    private Long id;

    private String assetType;

    private List<UiField> fields;

    /**
     * Needed by GWT RPC to rebuild the object. All fields stay null.
     */
    public UiAsset()
    {
    }

    public UiAsset(Long id, String assetType, List<UiField> fields)
    {
        this.id = id;
        this.assetType = assetType;
        // Keeps the caller's list itself; later changes to that list show here.
        this.fields = fields;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getAssetType()
    {
        return assetType;
    }

    public void setAssetType(String assetType)
    {
        this.assetType = assetType;
    }

    public List<UiField> getFields()
    {
        return fields;
    }

    public void setFields(List<UiField> fields)
    {
        this.fields = fields;
    }
}
