/*
 * Holds one selectable specification's name and label for the client.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A specification a title can be previewed in: its name and label.
 */
public class UIAssetSpecificationListItem implements IsSerializable
{
    private String name;

    private String displayName;

    /**
     * GWT RPC builds the object through this no-argument constructor and then restores the fields,
     * so both values are null until that happens.
     */
    public UIAssetSpecificationListItem()
    {
    }

    public UIAssetSpecificationListItem(String name, String displayName)
    {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }
}
