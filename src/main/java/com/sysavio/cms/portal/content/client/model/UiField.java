package com.sysavio.cms.portal.content.client.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One field value of a search result row: the field name (xpath or title property), the asset type
 * (section) that holds it, its display name and the value as text.
 */
public class UiField implements IsSerializable
{
    private String name;

    private String parentAssetType;

    private String displayName;

    /**
     * Always held as text, whatever the field's own type.
     */
    private String value;

    /**
     * Needed by GWT RPC to rebuild the object.
     */
    public UiField()
    {
    }

    /**
     * Leaves parentAssetType null.
     */
    public UiField(String name, String displayName, String value)
    {
        this.name = name;
        this.displayName = displayName;
        this.value = value;
    }

    public UiField(String name, String parentAssetType, String displayName, String value)
    {
        this.name = name;
        this.parentAssetType = parentAssetType;
        this.displayName = displayName;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getParentAssetType()
    {
        return parentAssetType;
    }

    public void setParentAssetType(String parentAssetType)
    {
        this.parentAssetType = parentAssetType;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
