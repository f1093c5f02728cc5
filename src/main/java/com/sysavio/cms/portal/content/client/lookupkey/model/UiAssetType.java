package com.sysavio.cms.portal.content.client.lookupkey.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * An asset type that lookup keys may apply to: its type name and display name.
 */
public class UiAssetType implements IsSerializable
{
    /**
     * The name is what a lookup key lists in its asset types and what a check box's form value
     * holds; the display name is only the check box label.
     */
    private String name;

    private String displayName;

    /**
     * GWT RPC needs a no-argument constructor to deserialize this type.
     */
    public UiAssetType()
    {
    }

    public UiAssetType(String name, String displayName)
    {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
}
