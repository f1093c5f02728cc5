package com.sysavio.neptune.widgettoolkit.client.security;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Thrown when the signed-in user lacks a permission that an action needs.
 */
public class InsufficientRolesException extends NeptuneException
{
    /**
     * Fixed id for the serialized form of this exception.
     */
    private static final long serialVersionUID = 1L;

    public InsufficientRolesException()
    {
    }

    public InsufficientRolesException(String message)
    {
        super(message);
    }
}
