// Stand-in for the portal's single-sign-on principal (com.ericsson.neptune.security), which cannot be had.
package com.ericsson.neptune.security;

import java.io.Serializable;
import java.security.Principal;

/**
 * The signed-in user as the sign-on server hands it over: the user's name and OAuth2 access token.
 */
public class NeptunePrincipal implements Principal, Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;

    private final String token;

    public NeptunePrincipal(String name, String token)
    {
        this.name = name;
        this.token = token;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public String getToken()
    {
        return token;
    }
}
