package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * The asset specification as the title UI shows it: the root asset definitions (each with its
 * child assets, fields and files) and, when built for a content class, that class and partner.
 */
public class UIAssetSpecification implements IsSerializable
{
    private String name;

    private List<UIAssetDefinition> assetDefinitions = new ArrayList<UIAssetDefinition>();

    private String contentClassName;

    /**
     * Defaults to 0, the package ordinal, even when the specification was not built for a content
     * class.
     */
    private int contentClassTypeId;

    private long contentClassId;

    private long partnerId;

    private String providerId;

    public UIAssetSpecification()
    {
    }

    public UIAssetSpecification(String name)
    {
        this.name = name;
    }

    /** Name of the specification (and its type), e.g. "PMM/PACKAGE". */
    public String getName()
    {
        return name;
    }

    /**
     * @return the root asset definitions
     */
    public List<UIAssetDefinition> getAssetDefinitions()
    {
        return assetDefinitions;
    }

    /**
     * Adds a root only. Nothing here sets the definition's specification or parent or rejects
     * duplicates.
     */
    public void addAssetDefinition(UIAssetDefinition definition)
    {
        assetDefinitions.add(definition);
    }

    /**
     * @return the first definition of the asset type (breadth first, case ignored), or null
     */
    public UIAssetDefinition getAssetDefinition(String assetType)
    {
        // Same lookup as findFirstAssetDefinition.
        return findFirstAssetDefinition(assetType);
    }

    /**
     * @return the first definition of the asset type (breadth first, case ignored), or null
     */
    public UIAssetDefinition findFirstAssetDefinition(String assetType)
    {
        // Works on a copy so that appending children leaves the root list unchanged. The loop
        // re-reads queue.size() as the copy grows, giving breadth-first order. Example: roots
        // [PACKAGE], then PACKAGE's children TITLE and POSTER are appended and checked after it.
        List<UIAssetDefinition> queue = new ArrayList<UIAssetDefinition>(assetDefinitions);
        for (int i = 0; i < queue.size(); i++)
        {
            UIAssetDefinition definition = queue.get(i);
            // "poster" matches POSTER. A null assetType matches nothing, so the whole tree is
            // walked and null is returned.
            if (definition.getAssetType().equalsIgnoreCase(assetType))
            {
                return definition;
            }
            // Only group assets are descended into. Item assets end their branch.
            if (definition instanceof UIGroupAssetDefinition)
            {
                queue.addAll(((UIGroupAssetDefinition) definition).getChildren());
            }
        }
        return null;
    }

    public String getContentClassName()
    {
        return contentClassName;
    }

    public void setContentClassName(String contentClassName)
    {
        this.contentClassName = contentClassName;
    }

    /**
     * @return the ordinal of the content class type (0 package, 1 series, 2 category, 3 offer)
     */
    public int getContentClassTypeId()
    {
        return contentClassTypeId;
    }

    public void setContentClassTypeId(int contentClassTypeId)
    {
        this.contentClassTypeId = contentClassTypeId;
    }

    public long getContentClassId()
    {
        return contentClassId;
    }

    public void setContentClassId(long contentClassId)
    {
        this.contentClassId = contentClassId;
    }

    public long getPartnerId()
    {
        return partnerId;
    }

    public void setPartnerId(long partnerId)
    {
        this.partnerId = partnerId;
    }

    public String getProviderId()
    {
        return providerId;
    }

    public void setProviderId(String providerId)
    {
        this.providerId = providerId;
    }
}
