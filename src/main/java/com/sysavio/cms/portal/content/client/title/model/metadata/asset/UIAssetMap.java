/*
 * Stores assets in a HashMap keyed by asset type, each value holding the assets of that type.
 * addAsset uses an IUIAssetVisitor so groups go into group lists and items into item lists,
 * creating a list the first time a type is seen. removeAsset drops a key as soon as its list
 * empties, so removal never leaves an empty list behind. The typed getters cast the stored list to
 * the requested element class and fall back to a fresh empty list when the type is absent.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UIAssetMap extends HashMap<String, List<? extends UIAsset>> implements IUIAssetMap
{
	private static final long serialVersionUID = 4960347958825347186L;

    @Override
    public List<UIAsset> getAll()
    {
        List<UIAsset> allAssets = new ArrayList<UIAsset>();
        for (List<? extends UIAsset> assets : this.values())
        {
            // Skipped so that a null list stored through put does not make addAll throw.
            if (assets != null)
            {
            	allAssets.addAll(assets);
            }
        }
        return allAssets;
    }
    
	@Override
    public List<UIGroupAsset> getGroups(String groupAssetType)
	{
		List<UIGroupAsset> matchedAssets = (List<UIGroupAsset>) this.get(groupAssetType);
		
		getFirstElement(matchedAssets);

		// The fallback list is not stored in the map, so adding to it adds no asset; addAsset must
		// be used instead.
		return ((matchedAssets != null) ? matchedAssets : new ArrayList<UIGroupAsset>());
	}

	@Override
    public List<UIItemAsset> getItems(String itemAssetType)
	{
	    List<UIItemAsset> matchedAssets = (List<UIItemAsset>) this.get(itemAssetType);
	    
	    getFirstElement(matchedAssets);
	    
		return ((matchedAssets != null) ? matchedAssets : new ArrayList<UIItemAsset>());
	}
	
    @Override
    public void addAsset(UIAsset asset)
    {
        if (asset == null) { return; }
        
        asset.accept(new IUIAssetVisitor()
        {
            @Override
            public void visit(UIGroupAsset group)
            {
                String assetType = group.getAssetType();
                
                List<UIGroupAsset> assets = (List<UIGroupAsset>) get(assetType);
                // The first asset of a type creates and registers the list; later ones append to
                // it.
                if (assets == null)
                {
                    assets = new ArrayList<UIGroupAsset>();
                    put(assetType, assets);
                }
                
                getFirstElement(assets);
                
                assets.add(group);
            }
            
            @Override
            public void visit(UIItemAsset item)
            {
                String assetType = item.getAssetType();
                
                List<UIItemAsset> assets = (List<UIItemAsset>) get(assetType);
                if (assets == null)
                {
                    assets = new ArrayList<UIItemAsset>();
                    put(assetType, assets);
                }
                
                getFirstElement(assets);
                
                assets.add(item);
            }
        });
    }
    
    @Override
    public boolean removeAsset(UIAsset asset)
    {
        if (asset == null) { return false; }
        
        boolean result = false;
        String assetType = asset.getAssetType();
        
        List<? extends UIAsset> matchedAssets = this.get(assetType);
        if (matchedAssets != null)
        {
            // Matching uses the asset's equals; with two "video" items, removing one keeps the
            // key, and removing the second empties the list and drops "video".
            result = matchedAssets.remove(asset);
            
            if (matchedAssets.size() == 0)
            {
                this.remove(assetType);
            }
        }
        
        return result;
    }
	
    /**
     * Returns the first element, or null for a null or empty list; a ClassCastException raised
     * while reading it is rethrown as a RuntimeException with a message.
     */
    private <T extends UIAsset> T getFirstElement(List<T> fields)
    {
        try
        {
            return (fields != null && fields.size() > 0) ? fields.get(0) : null;
        }
        catch (ClassCastException cce)
        {
            throw new RuntimeException("The field is not of the expected type.", cce);
        }
    }
}
