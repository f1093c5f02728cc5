/*
 * Describes one search result column and its display flags. Equality and hashing both use
 * getInternalName. Two columns therefore count as the same whenever their internal names match,
 * even if their labels, types or flags differ.
 */
package com.sysavio.cms.portal.ui.title.client.model.search;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A column of a title search result: a title property (PMM_TITLE, SITE) or an asset field
 * (ASSET: the field's xpath in name, the asset type path in sectionName). Two columns are equal
 * when their internal names are; the internal name, unless set, is the name for title columns and
 * "sectionName:name" for asset columns.
 */
public class UiColumn implements IsSerializable
{
    /** Separator between section and name in a derived internal name. */
    public static final String SECTION_SEPARATOR = ":";

    /** Data type of a column's values. */
    public enum DataType
    {
        STRING, BOOLEAN, INTEGER, FLOAT, DATE, TIME
    }

    private String name;

    /**
     * Stays null until setInternalName is called. While null, getInternalName builds the name from
     * the section and name.
     */
    private String internalName;

    private String sectionName;

    private String displayName;

    /**
     * These defaults apply only to the no-argument constructor. The full constructor stores
     * whatever data type and field type it is given.
     */
    private DataType dataType = DataType.STRING;

    private UIFieldType fieldType = UIFieldType.PMM_TITLE;

    private boolean sortable;

    private boolean selectedByDefault;

    private boolean rootMetadata;

    private boolean multiValued;

    private boolean quickInfoField;

    private boolean selected;

    public UiColumn()
    {
    }

    /**
     * Leaves internalName null, so the key comes from name and section. rootMetadata and selected
     * start false.
     */
    public UiColumn(String name, String displayName, boolean sortable, String sectionName, UIFieldType fieldType,
        boolean selectedByDefault, DataType dataType, boolean multiValued, boolean quickInfoField)
    {
        this.name = name;
        this.displayName = displayName;
        this.sortable = sortable;
        this.sectionName = sectionName;
        this.fieldType = fieldType;
        this.selectedByDefault = selectedByDefault;
        this.dataType = dataType;
        this.multiValued = multiValued;
        this.quickInfoField = quickInfoField;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Any internal name that was set wins. Otherwise the name is derived: section "PACKAGE/IMAGE"
     * with name "title" gives "PACKAGE/IMAGE:title", and a null or empty section gives just the
     * name. Changing name or section changes this key and the hash, so a column stored in a hash
     * set or map should not have them changed while it is there.
     */
    public String getInternalName()
    {
        if (internalName != null)
        {
            return internalName;
        }
        // Title and site columns usually have no section, so their key is the plain property name.
        if (sectionName == null || sectionName.length() == 0)
        {
            return name;
        }
        return sectionName + SECTION_SEPARATOR + name;
    }

    public void setInternalName(String internalName)
    {
        this.internalName = internalName;
    }

    public String getSectionName()
    {
        return sectionName;
    }

    public void setSectionName(String sectionName)
    {
        this.sectionName = sectionName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public DataType getDataType()
    {
        return dataType;
    }

    public void setDataType(DataType dataType)
    {
        this.dataType = dataType;
    }

    public UIFieldType getFieldType()
    {
        return fieldType;
    }

    public void setFieldType(UIFieldType fieldType)
    {
        this.fieldType = fieldType;
    }

    public boolean isSortable()
    {
        return sortable;
    }

    public void setSortable(boolean sortable)
    {
        this.sortable = sortable;
    }

    public boolean isSelectedByDefault()
    {
        return selectedByDefault;
    }

    public void setSelectedByDefault(boolean selectedByDefault)
    {
        this.selectedByDefault = selectedByDefault;
    }

    public boolean isRootMetadata()
    {
        return rootMetadata;
    }

    public void setRootMetadata(boolean rootMetadata)
    {
        this.rootMetadata = rootMetadata;
    }

    public boolean isMultiValued()
    {
        return multiValued;
    }

    /**
     * The setter for the multiValued flag that isMultiValued reads.
     */
    public void setIsMultiValued(boolean multiValued)
    {
        this.multiValued = multiValued;
    }

    public boolean isQuickInfoField()
    {
        return quickInfoField;
    }

    public void setQuickInfoField(boolean quickInfoField)
    {
        this.quickInfoField = quickInfoField;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /**
     * Compares only the internal keys. Non-UiColumn objects and null are never equal, and two
     * columns whose keys are both null are equal.
     */
    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof UiColumn))
        {
            return false;
        }
        String mine = getInternalName();
        String theirs = ((UiColumn) other).getInternalName();
        // The null check lets columns with neither a name nor a set internal name be compared
        // without an exception.
        return mine == null ? theirs == null : mine.equals(theirs);
    }

    /**
     * Hashes the same key that equals compares, so equal columns always hash the same. A null key
     * hashes to 0.
     */
    @Override
    public int hashCode()
    {
        String key = getInternalName();
        return key == null ? 0 : key.hashCode();
    }
}
