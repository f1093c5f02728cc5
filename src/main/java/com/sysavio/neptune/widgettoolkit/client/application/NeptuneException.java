package com.sysavio.neptune.widgettoolkit.client.application;

/**
 * Base of every exception the portal's services hand to the client over GWT-RPC.
 */
public class NeptuneException extends RuntimeException
{
    /**
     * A RuntimeException, so callers need not catch it. When declared on a service method, GWT-RPC
     * carries it to the client's failure callback.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No-argument constructor needed for GWT RPC serialization.
     */
    public NeptuneException()
    {
    }

    public NeptuneException(String message)
    {
        super(message);
    }

    public NeptuneException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
