/*
 * Static permission checks over the authorization service. Each call fetches that service anew by
 * its injection name. isAuthorized checks several permissions and throws on the first one missing,
 * while hasPermission answers for a single permission without throwing.
 */
package com.sysavio.neptune.widgettoolkit.server;

import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.security.InsufficientRolesException;

/**
 * The server's permission checks for the signed-in user.
 */
public class NeptuneAuthorizationManager
{
    /**
     * Private, so the class is used only through its static methods.
     */
    private NeptuneAuthorizationManager()
    {
    }

    public static IAuthorizationService getAuthorizationService()
    {
        return InjectionUtil.injectInstance("cms/AuthorizationService/local", IAuthorizationService.class);
    }

    /**
     * @throws InsufficientRolesException when the user lacks one of the permissions
     */
    public static void isAuthorized(String... permissions)
    {
        // Checks the permissions in argument order and stops at the first missing one. With no
        // arguments the loop does nothing and the call returns normally.
        for (String permission : permissions)
        {
            if (!getAuthorizationService().isAuthorized(permission))
            {
                // The service is fetched again here to name the user in the exception message.
                throw new InsufficientRolesException("The user " + getAuthorizationService().getUserName()
                    + " lacks the permission " + permission);
            }
        }
    }

    public static Boolean hasPermission(String permission)
    {
        // The service's result is autoboxed into a Boolean.
        return getAuthorizationService().isAuthorized(permission);
    }
}
