/*
 * Holds a user name and the role names given at construction; role checks are exact set lookups.
 */
package com.sysavio.neptune.widgettoolkit.client.security;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The signed-in user as the client knows it: the name and the permissions ("roles") held.
 */
public class NeptuneSecurity
{
    private final String username;

    private final Set<String> roles = new HashSet<String>();

    /**
     * A null list means no roles; duplicate names collapse into one entry.
     */
    public NeptuneSecurity(String username, List<String> roles)
    {
        this.username = username;
        if (roles != null)
        {
            this.roles.addAll(roles);
        }
    }

    public String getUsername()
    {
        return username;
    }

    public boolean isUserInRole(String role)
    {
        return roles.contains(role);
    }

    public List<String> getRoles()
    {
        // A fresh copy on each call, in no set order.
        return new ArrayList<String>(roles);
    }
}
