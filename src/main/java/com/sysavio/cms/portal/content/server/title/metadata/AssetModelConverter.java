package com.sysavio.cms.portal.content.server.title.metadata;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;

import java.util.Map;

/**
 * Converts an asset model object between the UI model and the internal model.
 */
public class AssetModelConverter implements IAssetModelConverter {

    @Override
    public Asset convert(UIAsset asset) {
        // The UI model is turned into an internal Asset before any paths are set.
        AssetBuilder builder = new AssetBuilder();
        // build the asset from this component...
        Asset newAsset = builder.build(asset);
        // set the paths...
        Asset.setPaths(newAsset, null);
        return newAsset;
    }

    @Override
    public UIAsset convert(Asset asset, Map<Long, TitleAssetResource> resources) {
        // A new builder is used per call, so no state is shared between conversions.
        UIAssetBuilder builder = new UIAssetBuilder();
        return builder.build(asset, resources);
    }

}
