package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import java.util.ArrayList;
import java.util.List;

/**
 * Asset that holds child assets, keyed by their asset type. A root (package or series) group may
 * hold the ids of the titles it references (an offer); a null list means it references none and
 * shows no referenced titles node, an empty list means it may reference titles.
 */
public class UIGroupAsset extends UIAsset
{
    private String assetType;

    /**
     * The map is made with the asset and has no setter, so getChildren does not return null.
     */
    private IUIAssetMap children = new UIAssetMap();

    private List<Long> referencedTitleIds;

    /**
     * For an asset of a site copy: the id of the master title's asset it was copied from.
     */
    private Long originalAssetId;

    public UIGroupAsset()
    {
    }

    @Override
    public String getAssetType()
    {
        return assetType;
    }

    public void setAssetType(String assetType)
    {
        this.assetType = assetType;
    }

    public IUIAssetMap getChildren()
    {
        return children;
    }

    /**
     * Adds the child and makes this asset its parent.
     */
    public void addChild(UIAsset child)
    {
        // Only the parent link moves here; a child still held by another group stays in that
        // group's map.
        child.setParentAsset(this);
        children.addAsset(child);
    }

    /**
     * Removes the child; only a child that was really removed loses its parent link.
     */
    public boolean removeChild(UIAsset child)
    {
        boolean removed = children.removeAsset(child);
        if (removed)
        {
            child.setParentAsset(null);
        }
        return removed;
    }

    public List<UIGroupAsset> getChildGroups(String assetType)
    {
        return children.getGroups(assetType);
    }

    public List<UIItemAsset> getChildItems(String assetType)
    {
        return children.getItems(assetType);
    }

    public List<Long> getReferencedTitleIds()
    {
        return referencedTitleIds;
    }

    public void setReferencedTitleIds(List<Long> referencedTitleIds)
    {
        this.referencedTitleIds = referencedTitleIds;
    }

    /**
     * Adds the id once; the list is made when there is none.
     */
    public void addReferencedTitleId(Long titleId)
    {
        if (referencedTitleIds == null)
        {
            referencedTitleIds = new ArrayList<Long>();
        }
        // Duplicates are found with equals, so two Long objects with the same value count as one
        // id.
        if (!referencedTitleIds.contains(titleId))
        {
            referencedTitleIds.add(titleId);
        }
    }

    public boolean removeReferencedTitleId(Long titleId)
    {
        // List.remove(Object) is chosen because the argument is a Long, so this removes the first
        // equal id and not the element at an index. A null list gives false.
        return referencedTitleIds != null && referencedTitleIds.remove(titleId);
    }

    public Long getOriginalAssetId()
    {
        return originalAssetId;
    }

    public void setOriginalAssetId(Long originalAssetId)
    {
        this.originalAssetId = originalAssetId;
    }

    /**
     * Deep copy: the children are copied too.
     */
    @Override
    public UIGroupAsset createCopy()
    {
        UIGroupAsset copy = new UIGroupAsset();

        copyProperties(copy);

        return copy;
    }

    protected void copyProperties(UIGroupAsset copy)
    {
        super.copyProperties(copy);

        copy.setAssetType(getAssetType());
        copy.setOriginalAssetId(getOriginalAssetId());
        // The copy gets its own list, so its changes do not reach this asset's list. Null is kept,
        // so "references none" carries over.
        copy.setReferencedTitleIds(referencedTitleIds == null ? null : new ArrayList<Long>(referencedTitleIds));
        for (UIAsset child : children.getAll())
        {
            // addChild makes the copy the parent of each copied child, so the copied tree links to
            // the copy and not to this asset.
            copy.addChild(child.createCopy());
        }
    }

    @Override
    public void accept(IUIAssetVisitor visitor)
    {
        visitor.visit(this);
    }
}
