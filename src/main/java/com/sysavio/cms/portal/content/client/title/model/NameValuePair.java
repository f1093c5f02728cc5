package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A display name and the value (usually an id as text) behind it, e.g. one entry of a site or rule
 * list.
 */
public class NameValuePair implements IsSerializable
{
    private String name;

    private String value;

    /**
     * GWT RPC needs the no-argument constructor to deserialize the pair.
     */
    public NameValuePair()
    {
    }

    public NameValuePair(String name, String value)
    {
        // Neither part is checked, so a name or a value may be null.
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
