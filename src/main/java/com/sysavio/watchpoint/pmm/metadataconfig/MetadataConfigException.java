package com.sysavio.watchpoint.pmm.metadataconfig;

/**
 * Thrown when a metadata configuration change is refused; the message says why.
 */
public class MetadataConfigException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * A checked exception, so every refused change must be handled by the caller.
     */
    public MetadataConfigException(String message)
    {
        super(message);
    }
}
