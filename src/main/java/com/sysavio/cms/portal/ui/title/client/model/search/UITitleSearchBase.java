/*
 * Holds a saved title search as it appears in a list. The constructors chain: each longer one
 * calls the shorter one, then adds sharing and then columns. A search keeps the id -1 until it is
 * stored.
 */
package com.sysavio.cms.portal.ui.title.client.model.search;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved title search as listed: id (-1 while not stored), name, owner, whether other users see
 * it, and the result columns chosen for it.
 */
public class UITitleSearchBase implements IsSerializable
{
    /**
     * -1 marks a search that is not stored yet. Every constructor except the no-argument one
     * overwrites it with the id passed in.
     */
    private int titleSearchId = -1;

    private String name;

    private String userName;

    private boolean share;

    /**
     * Starts as an empty list, so a search built without columns returns an empty list instead of
     * null.
     */
    private List<UiColumn> displayColumns = new ArrayList<UiColumn>();

    public UITitleSearchBase()
    {
    }

    public UITitleSearchBase(int titleSearchId, String name, String userName)
    {
        this.titleSearchId = titleSearchId;
        this.name = name;
        this.userName = userName;
    }

    public UITitleSearchBase(int titleSearchId, String name, String userName, boolean share)
    {
        // The chain sets id, name and owner first. Sharing is only added on top, and stays false
        // in the three-argument form.
        this(titleSearchId, name, userName);
        this.share = share;
    }

    public UITitleSearchBase(int titleSearchId, String name, String userName, boolean share,
        List<UiColumn> displayColumns)
    {
        this(titleSearchId, name, userName, share);
        // Keeps the caller's list object itself. Later changes the caller makes to that list show
        // up here, and a null argument replaces the empty default.
        this.displayColumns = displayColumns;
    }

    public int getTitleSearchId()
    {
        return titleSearchId;
    }

    public void setTitleSearchId(int titleSearchId)
    {
        this.titleSearchId = titleSearchId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public boolean isShare()
    {
        return share;
    }

    public void setShare(boolean share)
    {
        this.share = share;
    }

    public List<UiColumn> getDisplayColumns()
    {
        return displayColumns;
    }

    public void setDisplayColumns(List<UiColumn> displayColumns)
    {
        this.displayColumns = displayColumns;
    }
}
