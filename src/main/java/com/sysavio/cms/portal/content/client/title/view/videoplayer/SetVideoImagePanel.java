/*
 * Fills the inherited image browser with the still-image URIs that the video player service
 * returns for a chosen video asset. It reuses the keyframe image panel and sets its own heading.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.content.client.title.model.UIStillImage;
import com.sysavio.cms.portal.content.client.title.service.IVideoPlayerService;
import com.sysavio.cms.portal.content.client.title.service.IVideoPlayerServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.TitleViewMessageCache;
import com.sysavio.cms.portal.content.client.title.view.keyframes.KeyframesSetImagePanel;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets an image asset's image from a snapshot ("still image") taken of one of the title's video
 * assets; the picked snapshot becomes a new file of the asset.
 */
public class SetVideoImagePanel extends KeyframesSetImagePanel
{
    /**
     * Async proxy made by GWT deferred binding, one per panel instance.
     */
    private final IVideoPlayerServiceAsync videoPlayerService = GWT.create(IVideoPlayerService.class);

    @Override
    protected String getHeading()
    {
        return TitleViewMessageCache.getMessages().assetTreeMenuItemSetImageFromSnapshotsText();
    }

    @Override
    protected void showImages(Long titleId, Long videoAssetId)
    {
        // Clearing first means stale images never show while the request runs, and the browser
        // stays empty when no video asset is chosen.
        browser.setImages(null);
        if (videoAssetId == null)
        {
            return;
        }
        // The service takes (assetId, titleId).
        videoPlayerService.getStillImageURIs(videoAssetId, titleId, new NeptuneAsyncCallback<List<UIStillImage>>()
        {
            @Override
            public void onNeptuneSuccess(List<UIStillImage> result)
            {
                List<String> paths = new ArrayList<String>();
                // URIs keep the order in which the service returned the images.
                for (UIStillImage image : result)
                {
                    paths.add(image.getImageURI());
                }
                browser.setImages(paths);
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                // A failure is shown inside the browser instead of as images.
                browser.showError(MESSAGES.errorGetSnapshotImageURIsFailure(caught.getLocalizedMessage()));
            }
        });
    }
}
