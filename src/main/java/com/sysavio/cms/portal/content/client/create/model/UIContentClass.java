package com.sysavio.cms.portal.content.client.create.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A content class that a source partner may create titles of; serializable for GWT RPC, with public
 * fields like {@link TitleViewData}.
 */
public class UIContentClass implements IsSerializable
{
    /**
     * May be null; findContentClass never matches a class without an id.
     */
    public Long id;

    /**
     * Ordinal of the content class type.
     */
    public int typeId;

    public String name;

    /**
     * GWT RPC needs the no-argument constructor.
     */
    public UIContentClass()
    {
    }

    public UIContentClass(Long id, int typeId, String name)
    {
        this.id = id;
        this.typeId = typeId;
        this.name = name;
    }
}
