/*
 * Extends GWT's Image unchanged; the URL constructor passes the image address straight to the
 * superclass.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.Image;

/**
 * The portal's image.
 */
public class ImageWidget extends Image
{
    public ImageWidget()
    {
    }

    public ImageWidget(String url)
    {
        super(url);
    }
}
