package com.sysavio.cms.portal.content.client.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassAsset;

/**
 * Interface for handling communication with the presenter on asset events from
 * the asset properties widget
 * 
 */
public interface IAssetPropertiesController {

    /**
     * Enable asset
     * 
     * @param asset
     */
    void onEnableAsset(UIContentClassAsset asset);

    /**
     * Disable asset
     * 
     * @param asset
     */
    void onDisableAsset(UIContentClassAsset asset);
}
