/*
 * Groups assets into lists keyed by asset type, with helpers to read every asset, read one type as
 * groups or as items, and add or remove a single asset.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;
import java.util.Map;

public interface IUIAssetMap extends Map<String, List<? extends UIAsset>>, IsSerializable
{
    public List<UIAsset> getAll();
    
    public List<UIGroupAsset> getGroups(String assetType);
    
    public List<UIItemAsset> getItems(String assetType);
    
    public void addAsset(UIAsset asset);
    
    public boolean removeAsset(UIAsset asset);
}
