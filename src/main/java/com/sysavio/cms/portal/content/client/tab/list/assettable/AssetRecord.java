package com.sysavio.cms.portal.content.client.tab.list.assettable;

import com.sysavio.cms.portal.content.client.model.UiAsset;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * @see Record
 */
public class AssetRecord implements Record<Long> {

    /**
     * The record's key comes from this asset, so the asset must not be null when getKey is called.
     */
    private UiAsset asset;
    
    /**
     * @param      asset      The asset to create this record for.
     */
    public AssetRecord(UiAsset asset) {
        this.asset = asset;
    }
    
    /**
     * The key is the asset's ID, which may be null if the asset has none.
     */
    public Long getKey() {
        return asset.getId();
    }   
    
    /**
     * Returns a reference to the asset for which this record was created.
     * 
     * @return      The asset for which this record was created.
     */
    public UiAsset getAsset() {
        return asset;
    }
}
