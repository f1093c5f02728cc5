package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A search result column the user chose, kept in the user's preferences by its internal column
 * name.
 */
public class SearchPreferenceDisplayColumn implements IsSerializable
{
    private String name;

    /**
     * GWT serialization of IsSerializable types needs this no-argument constructor; name stays
     * null until setName is called.
     */
    public SearchPreferenceDisplayColumn()
    {
    }

    public SearchPreferenceDisplayColumn(String name)
    {
        this.name = name;
    }

    /**
     * @return the internal column name; the same as {@link #getInternalName()}.
     */
    public String getName()
    {
        return name;
    }

    public String getInternalName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
