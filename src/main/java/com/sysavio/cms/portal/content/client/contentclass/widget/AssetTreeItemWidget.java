/*
 * Shows an asset of the content class asset tree as its name beside a disabled icon; enable() and
 * disable() switch the icon and the "ContentClassAsset-disabled" style together, so both always
 * show the same state.
 */
package com.sysavio.cms.portal.content.client.contentclass.widget;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sysavio.cms.portal.content.client.bundle.IContentClassResourceBundle;

/**
 * An asset of the content class asset tree: its name, and the disabled icon (with the style
 * "ContentClassAsset-disabled") while the content class disables the asset.
 */
public class AssetTreeItemWidget extends Composite
{
    private static final IContentClassResourceBundle BUNDLE = GWT.create(IContentClassResourceBundle.class);

    private static final String DISABLED_STYLE = "ContentClassAsset-disabled";

    /**
     * Each widget gets its own image from the shared bundle, so hiding one item's icon leaves the
     * others alone.
     */
    private final Image disabledImage = new Image(BUNDLE.getDisabledImage());

    public AssetTreeItemWidget(String name, boolean disabled)
    {
        HorizontalPanel panel = new HorizontalPanel();
        panel.add(new Label(name));
        panel.add(disabledImage);
        initWidget(panel);
        // The constructor always applies one of the two states, so the style and the icon agree
        // from the start instead of the icon showing by default.
        if (disabled)
        {
            disable();
        }
        else
        {
            enable();
        }
    }

    public void enable()
    {
        removeStyleName(DISABLED_STYLE);
        disabledImage.setVisible(false);
    }

    public void disable()
    {
        addStyleName(DISABLED_STYLE);
        disabledImage.setVisible(true);
    }
}
