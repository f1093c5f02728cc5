/*
 * Extends GWT's PushButton and is built only from an ImageWidget, which becomes the button's face.
 */
package com.sysavio.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.PushButton;

/**
 * The portal's image button.
 */
public class PushButtonWidget extends PushButton
{
    public PushButtonWidget(ImageWidget image)
    {
        super(image);
    }
}
