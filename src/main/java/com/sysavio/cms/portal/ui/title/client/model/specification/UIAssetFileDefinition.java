package com.sysavio.cms.portal.ui.title.client.model.specification;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * The metadata fields each file of an asset carries (path, file type ...).
 */
public class UIAssetFileDefinition implements IsSerializable
{
    private UIAssetDefinition parent;

    private List<UIAssetFileFieldDefinition> fieldDefinitions = new ArrayList<UIAssetFileFieldDefinition>();

    public UIAssetFileDefinition()
    {
    }

    /**
     * @return the asset definition whose files these are
     */
    public UIAssetDefinition getParent()
    {
        return parent;
    }

    /**
     * Set by UIAssetDefinition.setFileDefinition, so the link matches the asset that holds this
     * definition.
     */
    void setParent(UIAssetDefinition parent)
    {
        this.parent = parent;
    }

    public List<UIAssetFileFieldDefinition> getFieldDefinitions()
    {
        return fieldDefinitions;
    }

    /**
     * The back-link is set before the add, so a null argument throws NullPointerException and the
     * list is left unchanged.
     */
    public void addFieldDefinition(UIAssetFileFieldDefinition fieldDefinition)
    {
        fieldDefinition.setAssetFileDefinition(this);
        fieldDefinitions.add(fieldDefinition);
    }
}
