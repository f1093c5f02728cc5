package com.sysavio.cms.portal.content.client.contentclass.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A key and its value, e.g. a field option (key: display name, value: the stored value) or an
 * autofill provider (key: provider id, value: display name).
 */
public class KeyValuePair implements IsSerializable
{
    private String key;

    private String value;

    /**
     * GWT RPC needs a no-argument constructor to deserialize the pair.
     */
    public KeyValuePair()
    {
    }

    public KeyValuePair(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }
}
