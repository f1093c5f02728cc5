package com.sysavio.cms.portal.content.client.title.view.asset;

import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.SimpleFieldWidget;

/**
 * A value the client refused before saving: the asset and field it belongs to, the widget holding
 * it (to put the focus there) and why it was refused.
 */
public class AssetValidationMessage
{
    private final AssetTree.AssetInfo asset;

    private final String fieldName;

    private final SimpleFieldWidget<?, ?, ?> fieldWidget;

    private final String message;

    /**
     * Nothing is checked here; any argument may be null and is returned as given.
     */
    public AssetValidationMessage(AssetTree.AssetInfo asset, String fieldName, SimpleFieldWidget<?, ?, ?> fieldWidget,
        String message)
    {
        this.asset = asset;
        this.fieldName = fieldName;
        this.fieldWidget = fieldWidget;
        this.message = message;
    }

    public AssetTree.AssetInfo getAsset()
    {
        return asset;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    /**
     * Handed out as a plain Widget, which is all that is needed to put the focus on it.
     */
    public Widget getFieldWidget()
    {
        return fieldWidget;
    }

    public String getMessage()
    {
        return message;
    }
}
