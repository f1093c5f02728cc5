package com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter;

/**
 * Thrown by a converter for text that is not a valid value; the message says why.
 */
public class ValueFormatException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers of the converters do not have to catch it.
     */
    public ValueFormatException(String message)
    {
        super(message);
    }
}
