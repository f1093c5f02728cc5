/*
 * Carries a custom field group and its fields over GWT RPC. A group added on the page starts with
 * no id, name or fields and takes the shown asset's path; setFields keeps the given list itself,
 * not a copy, so later changes to that list show here too.
 */
package com.sysavio.cms.portal.content.client.customfield.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of custom fields on one content dictionary asset.
 */
public class UICustomFieldGroup implements IsSerializable
{
    private Long id;

    private String name;

    private String displayName;

    private String assetPath;

    /**
     * Starts empty so addField can be used on a new group without first calling setFields.
     */
    private List<UICustomField> fields = new ArrayList<UICustomField>();

    public UICustomFieldGroup()
    {
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getAssetPath()
    {
        return assetPath;
    }

    public void setAssetPath(String assetPath)
    {
        this.assetPath = assetPath;
    }

    public List<UICustomField> getFields()
    {
        return fields;
    }

    public void setFields(List<UICustomField> fields)
    {
        this.fields = fields;
    }

    public void addField(UICustomField field)
    {
        fields.add(field);
    }
}
