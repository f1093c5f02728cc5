package com.sysavio.cms.portal.content.client.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One entry of a title action list: the display name and the class name of the service it runs.
 */
public class UiServiceItem implements IsSerializable
{
    private String name;

    /**
     * Held as a plain string. Nothing here checks that it names a class.
     */
    private String className;

    /**
     * Needed by GWT RPC to rebuild the object.
     */
    public UiServiceItem()
    {
    }

    public UiServiceItem(String name, String className)
    {
        this.name = name;
        this.className = className;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }
}
