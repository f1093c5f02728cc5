package com.sysavio.cms.title.search.entities;

/**
 * The user works for no partner, so there are no titles the user may search.
 */
public class UnauthorizedUserException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Checked, so callers must handle a user with no partner.
     */
    public UnauthorizedUserException(String message)
    {
        super(message);
    }
}
