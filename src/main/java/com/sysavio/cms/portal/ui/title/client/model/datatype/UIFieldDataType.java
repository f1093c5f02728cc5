package com.sysavio.cms.portal.ui.title.client.model.datatype;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Data type of a simple metadata field; its name is the specification's data type name
 * ("string", "boolean", "integer", "float", "date", "time").
 */
public class UIFieldDataType implements IsSerializable
{
    private String name;

    /**
     * GWT RPC needs this no-arg constructor; the name stays null until deserialized or set by a
     * subclass.
     */
    public UIFieldDataType()
    {
    }

    protected UIFieldDataType(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
