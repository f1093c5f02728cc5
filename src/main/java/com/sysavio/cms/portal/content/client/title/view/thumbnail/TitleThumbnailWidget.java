/*
 * Shows a title's thumbnail and chooses the image URL at run time. setInput stores the title and
 * asset ids and calls refresh. If there is no title id, refresh loads the partner thumbnail page
 * directly. Otherwise it asks the thumbnail service for a file path and uses that path with an
 * access token, falling back to the partner page when the call fails or the path is empty. An
 * image that fails to load is replaced by the static "generating" picture.
 */
package com.sysavio.cms.portal.content.client.title.view.thumbnail;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ErrorEvent;
import com.google.gwt.event.dom.client.ErrorHandler;
import com.google.gwt.user.client.Random;
import com.google.gwt.user.client.ui.Composite;
import com.sysavio.cms.portal.content.client.title.service.ITitleThumbnailService;
import com.sysavio.cms.portal.content.client.title.service.ITitleThumbnailServiceAsync;
import com.sysavio.cms.portal.content.client.util.FileUrlUtils;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.util.StringUtils;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;

public class TitleThumbnailWidget extends Composite
{
    private ImageWidget imageWidget = new ImageWidget();
    private Long titleId;
    private Long assetId;
    /**
     * A single service proxy is created by GWT.create and shared by every instance.
     */
    private static ITitleThumbnailServiceAsync thumbnailService = (ITitleThumbnailServiceAsync)GWT
            .create(ITitleThumbnailService.class);

    private static final String THUMBNAIL_GENERATING_IMAGE = "cms_contentmgmt_ui/resources/images/thumbnail_generating.png";

    public TitleThumbnailWidget()
    {
        initWidget(imageWidget);
        addStyleName("content-TitleThumbnailWidget");
        // Each load failure of the image swaps in the generating picture, whichever URL failed.
        imageWidget.addErrorHandler(new ErrorHandler()
        {
            public void onError(ErrorEvent event) {
                imageWidget.setUrl(THUMBNAIL_GENERATING_IMAGE);
            }
        });
    }

    public void setInput(Long titleId, Long assetId)
    {
        this.titleId = titleId;
        this.assetId = assetId;

        refresh();
    }

    public void refresh()
    {
        if (titleId == null)
        {
            imageWidget.setUrl(getSrcUrlForPartnerThumbnail());
        }
        else
        {
            // The image URL changes only when the asynchronous reply arrives, so until then the
            // widget keeps showing its previous image.
            thumbnailService.getThumbnailPath(titleId, assetId,
                    new NeptuneAsyncCallback<String>()
                    {
                        public void onNeptuneFailure(Throwable caught)
                        {
                            // Failed to load thumbnail. Use the partner thumbnail
                            imageWidget.setUrl(getSrcUrlForPartnerThumbnail());
                        }

                        @Override
                        public void onNeptuneSuccess(String path)
                        {
                            // Both an empty path and a null path count as no thumbnail, so the
                            // partner page is used.
                            if (StringUtils.isEmpty(path))
                            {
                                imageWidget.setUrl(getSrcUrlForPartnerThumbnail());
                            }
                            else
                            {
                                imageWidget.setUrl(FileUrlUtils.buildFilePathWithAccessToken(path));
                            }
                        }
                    });
        }
    }

    private String getSrcUrlForPartnerThumbnail()
    {
        String url = "cms_contentmgmt_ui/jsps/partner_thumbnail.jsp?titleId=";
        if (titleId != null)
        {
            url = url + titleId.toString();
        }
        // A random key makes each URL different, so the browser does not reuse a cached image. For
        // title 15 the URL ends "titleId=15&key=" plus a random int; with no title id, the titleId
        // value is left empty.
        url = url + "&key=" + Random.nextInt();
        return url;
    }

    public Long getTitleId()
    {
        return titleId;
    }

    public Long getAssetId()
    {
        return assetId;
    }
}
