package com.sysavio.cms.portal.content.client.lookupkey.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * A lookup key (a named tag for asset files, e.g. an image role) and the asset types it applies to;
 * the key is null until saved.
 */
public class UiLookupKey implements IsSerializable
{
    private Long key;

    private String name;

    private String description;

    /**
     * Starts empty, so a new key has an asset type list to add to at once; the detail view's save
     * fills it in place.
     */
    private List<String> assetTypes = new ArrayList<String>();

    /**
     * GWT RPC needs a no-argument constructor to deserialize this type.
     */
    public UiLookupKey()
    {
    }

    public Long getKey()
    {
        return key;
    }

    public void setKey(Long key)
    {
        this.key = key;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public List<String> getAssetTypes()
    {
        return assetTypes;
    }

    /**
     * Keeps the given list itself. Passing null makes getAssetTypes return null, which the detail
     * view's save checks for.
     */
    public void setAssetTypes(List<String> assetTypes)
    {
        this.assetTypes = assetTypes;
    }
}
