package com.sysavio.workflow.message.util;

/**
 * A workflow message could not be turned into XML or read back from it.
 */
public class MarshalException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * cause may be null, as for a document that is not a message.
     */
    public MarshalException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
