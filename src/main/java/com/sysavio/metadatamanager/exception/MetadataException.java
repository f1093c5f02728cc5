package com.sysavio.metadatamanager.exception;

/**
 * A failure reading or changing the metadata store (identifier indexes, asset keys).
 */
public class MetadataException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MetadataException(String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is not lost.
     */
    public MetadataException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
