package com.sysavio.watchpoint.pmm.title;

/**
 * A title service (e.g. registering a file) could not do what was asked.
 */
public class TitleServiceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public TitleServiceException(String message)
    {
        super(message);
    }

    /**
     * registerFile keeps the persistence or validation failure as the cause.
     */
    public TitleServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
