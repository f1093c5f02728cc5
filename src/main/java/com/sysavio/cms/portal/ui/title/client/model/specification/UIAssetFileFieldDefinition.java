package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One metadata field of an asset's files: its name, label and the simple field definition (whose
 * xpath is the full path in the file item, e.g. /Fields/Locator/Uri).
 */
public class UIAssetFileFieldDefinition implements IsSerializable
{
    private String name;

    private String displayName;

    private UISimpleFieldDefinition fieldDefinition;

    private UIAssetFileDefinition assetFileDefinition;

    /**
     * Needed by GWT RPC. Objects built this way have no name, label or field definition until
     * deserialized.
     */
    public UIAssetFileFieldDefinition()
    {
    }

    /**
     * The link to the owning file definition stays null until
     * UIAssetFileDefinition.addFieldDefinition adds this field.
     */
    public UIAssetFileFieldDefinition(String name, String displayName, UISimpleFieldDefinition fieldDefinition)
    {
        this.name = name;
        this.displayName = displayName;
        this.fieldDefinition = fieldDefinition;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public UISimpleFieldDefinition getFieldDefinition()
    {
        return fieldDefinition;
    }

    public UIAssetFileDefinition getAssetFileDefinition()
    {
        return assetFileDefinition;
    }

    /**
     * Set by UIAssetFileDefinition.addFieldDefinition, so the link matches the list that holds
     * this field.
     */
    void setAssetFileDefinition(UIAssetFileDefinition assetFileDefinition)
    {
        this.assetFileDefinition = assetFileDefinition;
    }
}
