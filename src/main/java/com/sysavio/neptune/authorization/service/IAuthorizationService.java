package com.sysavio.neptune.authorization.service;

import java.util.List;

/**
 * The signed-in user and what that user may do.
 */
public interface IAuthorizationService
{
    /**
     * The user whose permissions isAuthorized and getPermissions report.
     */
    String getUserName();

    boolean isAuthorized(String permission);

    /**
     * @return every permission the user holds
     */
    List<String> getPermissions();
}
