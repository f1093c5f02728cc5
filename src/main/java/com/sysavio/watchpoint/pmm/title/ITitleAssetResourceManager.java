package com.sysavio.watchpoint.pmm.title;

import java.util.List;

import com.sysavio.watchpoint.pmm.entities.TitleAssetResource;
import com.sysavio.workflow.core.service.Service;

/**
 * The resources made for the assets of titles (thumbnails, key-frame folders, still images), kept
 * as TitleAssetProperty rows.
 */
public interface ITitleAssetResourceManager extends Service
{
    /**
     * The type values stored in TitleAssetProperty rows and passed as the type of addResource.
     */
    String THUMBNAIL = "THUMBNAIL";

    String KEYFRAMES = "KEYFRAMES";

    String STILLIMAGE = "STILLIMAGE";

    /**
     * @return the asset's key-frame folder (path ending with "/"), or null
     */
    TitleAssetResource getKeyFrames(Long titleId, Long assetId);

    /**
     * May hold several entries, since each STILLIMAGE added is kept.
     */
    List<TitleAssetResource> getStillImages(Long titleId, Long assetId);

    /**
     * At most one, since adding a thumbnail replaces the asset's previous one.
     */
    TitleAssetResource getThumbnail(Long titleId, Long assetId);

    /**
     * @return the latest thumbnail of each asset of the title
     */
    List<TitleAssetResource> getThumbnails(Long titleId);

    /**
     * Records a resource (for STILLIMAGE another one, else replacing the asset's one of the type).
     */
    void addResource(Long titleId, Long assetId, String assetType, String type, String resourcePath);
}
