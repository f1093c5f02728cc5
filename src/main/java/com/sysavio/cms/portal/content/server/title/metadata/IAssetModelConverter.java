/*
 * Declares two-way asset conversion: a UI asset to the internal asset model, and an internal asset
 * back to a UI asset using resources keyed by Long.
 */
package com.sysavio.cms.portal.content.server.title.metadata;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;

import java.util.Map;

public interface IAssetModelConverter {

    Asset convert(UIAsset asset);
    UIAsset convert(Asset asset, Map<Long, TitleAssetResource> resources);

}
