package com.sysavio.cms.portal.content.client.title.model.compare;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * A field whose value differs between the two compared titles. The name is the field's xpath, the
 * qualified name the xpath with the indices of its occurrence; a value is null on the side where
 * the field is not defined.
 */
public class UIFieldDifference implements IsSerializable
{
    /**
     * Back link to the asset difference that holds this field difference.
     */
    private UIAssetDifference assetDifference;

    private String name;

    private String qualifiedName;

    private String displayName;

    /**
     * Display names from the top-level ancestor field down to this field; null when the field has
     * no definition.
     */
    private List<String> qualifiedDisplayName;

    /**
     * Starts empty. setIndices(null) makes it null, so readers may need to handle both cases.
     */
    private List<Integer> indices = new ArrayList<Integer>();

    private String field1Value;

    private String field2Value;

    public UIFieldDifference()
    {
    }

    public UIAssetDifference getAssetDifference()
    {
        return assetDifference;
    }

    /**
     * Set by {@link UIAssetDifference#addFieldDifference(UIFieldDifference)}.
     */
    public void setAssetDifference(UIAssetDifference assetDifference)
    {
        this.assetDifference = assetDifference;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Nothing keeps the name and the qualified name in line with each other. Each is set on its
     * own.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public String getQualifiedName()
    {
        return qualifiedName;
    }

    public void setQualifiedName(String qualifiedName)
    {
        this.qualifiedName = qualifiedName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public List<String> getQualifiedDisplayName()
    {
        return qualifiedDisplayName;
    }

    public void setQualifiedDisplayName(List<String> qualifiedDisplayName)
    {
        this.qualifiedDisplayName = qualifiedDisplayName;
    }

    public List<Integer> getIndices()
    {
        // Returns the live list, so changes made through it change this difference.
        return indices;
    }

    /**
     * Copies the indices, so the list sent to the client is a plain ArrayList.
     */
    public void setIndices(List<Integer> indices)
    {
        // Null stays null. Any other list is copied, so later changes to the caller's list do not
        // reach this difference.
        this.indices = (indices == null) ? null : new ArrayList<Integer>(indices);
    }

    public String getField1Value()
    {
        return field1Value;
    }

    public void setField1Value(String field1Value)
    {
        this.field1Value = field1Value;
    }

    public String getField2Value()
    {
        return field2Value;
    }

    public void setField2Value(String field2Value)
    {
        this.field2Value = field2Value;
    }
}
