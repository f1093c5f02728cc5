package com.sysavio.neptune.widgettoolkit.client.application;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the portal needs from the server at start: the signed-in user's name and permissions and
 * the component's settings (the info map).
 */
public class ApplicationInfo implements IsSerializable
{
    private String userName;

    /**
     * Concrete ArrayList and HashMap types tell GWT serialization exactly which types to handle.
     */
    private ArrayList<String> permissions = new ArrayList<String>();

    private HashMap<String, String> info = new HashMap<String, String>();

    public ApplicationInfo()
    {
    }

    public ApplicationInfo(String userName, ArrayList<String> permissions, HashMap<String, String> info)
    {
        this.userName = userName;
        // The given list and map are kept, not copied. Null arguments replace the empty defaults.
        this.permissions = permissions;
        this.info = info;
    }

    public String getUserName()
    {
        return userName;
    }

    public ArrayList<String> getPermissions()
    {
        return permissions;
    }

    public HashMap<String, String> getInfo()
    {
        return info;
    }
}
