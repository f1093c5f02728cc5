package com.sysavio.cms.portal.content.client.bundle;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * The icons of the content class admin screens: the field states (enabled, disabled, hidden,
 * auto-filled, locked, inherited value) and the context menu handle.
 */
public interface IContentClassResourceBundle extends ClientBundle
{
    @Source("contextMenu.png")
    ImageResource contextMenuImage();

    @Source("disabled.png")
    ImageResource getDisabledImage();

    @Source("enabled.png")
    ImageResource getEnabledImage();

    @Source("hide.png")
    ImageResource getHideImage();

    @Source("gear.png")
    ImageResource getGearImage();

    @Source("lock.png")
    ImageResource getLockImage();

    @Source("info.png")
    ImageResource getInfoImage();
}
