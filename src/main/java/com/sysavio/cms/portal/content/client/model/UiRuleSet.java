/*
 * An id and name pair for a rule set, carried over GWT RPC.
 */
package com.sysavio.cms.portal.content.client.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A normalization rule set offered to the user: its id and name.
 */
public class UiRuleSet implements IsSerializable
{
    private int id;

    private String name;

    /**
     * Needed by GWT RPC deserialization; id starts at 0 and name at null.
     */
    public UiRuleSet()
    {
    }

    public UiRuleSet(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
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
}
