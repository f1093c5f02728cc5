package com.sysavio.neptune.widgettoolkit.client.application;

import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;

/**
 * Answers, on the client, whether the signed-in user holds permissions, from the permissions the
 * portal fetched at start.
 */
public class ClientAuthorizationManager
{
    /**
     * Until the portal's start replaces it, this holds no user and no permissions.
     */
    private static NeptuneSecurity security = new NeptuneSecurity(null, null);

    private ClientAuthorizationManager()
    {
    }

    public static NeptuneSecurity getSecurity()
    {
        return security;
    }

    /**
     * Package-private, so only code in this package can replace the security. The portal does so
     * once it has fetched the user.
     */
    static void setSecurity(NeptuneSecurity userSecurity)
    {
        security = userSecurity;
    }

    /**
     * @return true when the user holds every one of the permissions
     */
    public static boolean isAuthorized(String... permissions)
    {
        // With no permissions given, the loop never runs and the answer is true.
        for (String permission : permissions)
        {
            if (!security.isUserInRole(permission))
            {
                return false;
            }
        }
        return true;
    }
}
