package com.sysavio.cms.portal.ui.title.client.model.specification.option;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One choice of a field's value list: the label shown (name) and the value stored.
 */
public class UIValueOption implements IsSerializable
{
    private String name;

    private String value;

    /**
     * Needed by GWT RPC. There are no setters, so label and value come only from the two-argument
     * constructor.
     */
    public UIValueOption()
    {
    }

    public UIValueOption(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
