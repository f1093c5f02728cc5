/*
 * Carries one custom field between the administration view and the service over GWT RPC. The view
 * treats a null id as a field not yet stored: deleting such a field only removes its row, and
 * saving sends it with no id. The view fills the group name from the group's display name and the
 * asset path from the group when it reads a row. Options are filled only for drop-down and combo
 * box types; other types are sent an empty list.
 */
package com.sysavio.cms.portal.content.client.customfield.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * A custom field that the user added to a group of a content dictionary asset; its field type is a
 * FieldTypeOptionsEnum id.
 */
public class UICustomField implements IsSerializable
{
    private Long id;

    private String name;

    private String displayName;

    /**
     * Compared with FieldTypeOptionsEnum ids; 0 until set.
     */
    private int fieldTypeId;

    /**
     * Null until set; read from the comma separated options box, trimmed and without blank
     * entries.
     */
    private List<String> options;

    private String groupName;

    private String assetPath;

    public UICustomField()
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

    public int getFieldTypeId()
    {
        return fieldTypeId;
    }

    public void setFieldTypeId(int fieldTypeId)
    {
        this.fieldTypeId = fieldTypeId;
    }

    public List<String> getOptions()
    {
        return options;
    }

    public void setOptions(List<String> options)
    {
        this.options = options;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getAssetPath()
    {
        return assetPath;
    }

    public void setAssetPath(String assetPath)
    {
        this.assetPath = assetPath;
    }
}
