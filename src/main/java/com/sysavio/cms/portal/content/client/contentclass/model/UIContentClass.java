package com.sysavio.cms.portal.content.client.contentclass.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * A content class as the administration screens show it: its attributes and, unless it comes from
 * a list without metadata, the tree of its assets and fields with the class's settings. The id is 0
 * for a class not saved yet; the type id is the ordinal of the content class type (0 package,
 * 1 series, 2 category, 3 offer). Classes sort by name, ignoring case.
 */
public class UIContentClass implements IsSerializable, Comparable<UIContentClass>
{
    private long id;

    private String name;

    private String description;

    private int typeId;

    private int specialUsageId;

    private boolean defaultClass;

    private boolean associatedWithTitle;

    private UIContentClassAsset rootAsset;

    /**
     * The autofill providers a field may name (key: provider id, value: display name).
     */
    private List<KeyValuePair> autofillProviders = new ArrayList<KeyValuePair>();

    /**
     * GWT RPC needs a no-argument constructor.
     */
    public UIContentClass()
    {
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getTypeId()
    {
        return typeId;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    /**
     * @return 0 none, 1 pre-roll, 2 post-roll.
     */
    public int getSpecialUsageId()
    {
        return specialUsageId;
    }

    public void setSpecialUsageId(int specialUsageId)
    {
        this.specialUsageId = specialUsageId;
    }

    /**
     * @return true for a content class the program ships; it cannot be renamed or deleted.
     */
    public boolean isDefault()
    {
        return defaultClass;
    }

    public void setDefault(boolean defaultClass)
    {
        this.defaultClass = defaultClass;
    }

    public boolean isAssociatedWithTitle()
    {
        return associatedWithTitle;
    }

    public void setAssociatedWithTitle(boolean associatedWithTitle)
    {
        this.associatedWithTitle = associatedWithTitle;
    }

    /**
     * @return the root asset, or null for a class listed without metadata.
     */
    public UIContentClassAsset getRootAsset()
    {
        return rootAsset;
    }

    public void setRootAsset(UIContentClassAsset rootAsset)
    {
        this.rootAsset = rootAsset;
    }

    public List<KeyValuePair> getAutofillProviders()
    {
        return autofillProviders;
    }

    public void setAutofillProviders(List<KeyValuePair> autofillProviders)
    {
        this.autofillProviders = autofillProviders;
    }

    @Override
    public int compareTo(UIContentClass other)
    {
        // A null name sorts as empty text, before any other name.
        String name1 = (name == null) ? "" : name;
        String name2 = (other.name == null) ? "" : other.name;
        int result = name1.compareToIgnoreCase(name2);
        // Names equal but for case fall back to the id, so distinct classes never compare equal;
        // e.g. "news" id 4 sorts before "News" id 7.
        return (result != 0) ? result : Long.compare(id, other.id);
    }
}
