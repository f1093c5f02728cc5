package com.sysavio.content.contentclass.service;

/**
 * Thrown when content classes or their partners cannot be read, stored or deleted.
 */
public class ContentClassPersistenceException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * No cause: used for rule refusals, whose message alone explains the failure.
     */
    public ContentClassPersistenceException(String message)
    {
        super(message);
    }

    public ContentClassPersistenceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
