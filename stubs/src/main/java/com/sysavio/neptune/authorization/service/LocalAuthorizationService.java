/*
 * Loads one user's name and comma-separated permissions from local-user.properties at
 * construction, trimming entries and dropping blank ones; a missing file throws
 * IllegalStateException, and isAuthorized matches exactly.
 */
package com.sysavio.neptune.authorization.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the portal's sign-in server, which cannot be had here: one local user, whose name
 * and permissions come from the settings file local-user.properties.
 */
public class LocalAuthorizationService implements IAuthorizationService
{
    private final String userName;

    private final List<String> permissions = new ArrayList<String>();

    public LocalAuthorizationService()
    {
        Properties settings = new Properties();
        try (InputStream in = LocalAuthorizationService.class.getResourceAsStream("/local-user.properties"))
        {
            settings.load(in);
        }
        catch (IOException | NullPointerException e)
        {
            throw new IllegalStateException("Cannot read local-user.properties", e);
        }
        userName = settings.getProperty("user.name");
        for (String permission : settings.getProperty("user.permissions", "").split(","))
        {
            if (!permission.trim().isEmpty())
            {
                permissions.add(permission.trim());
            }
        }
    }

    @Override
    public String getUserName()
    {
        return userName;
    }

    @Override
    public boolean isAuthorized(String permission)
    {
        return permissions.contains(permission);
    }

    @Override
    public List<String> getPermissions()
    {
        return Collections.unmodifiableList(permissions);
    }
}
