package com.sysavio.neptune.widgettoolkit.client.menu;

/**
 * An entry of the portal menu: a name that forms its part of the History token, and the label
 * the menu shows.
 */
public abstract class MenuItemBase
{
    private final String name;

    private final String displayName;

    /**
     * Null until a MenuIndex indexes the item.
     */
    private String token;

    protected MenuItemBase(String name, String displayName)
    {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * @return the History token of this item ("<group>.<item>"), once the menu is indexed
     */
    public String getToken()
    {
        return token;
    }

    /**
     * Package-private, so only menu-package code sets it; MenuIndex does so while indexing.
     */
    void setToken(String token)
    {
        this.token = token;
    }
}
