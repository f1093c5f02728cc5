package com.sysavio.neptune.licensing;

/**
 * Thrown when the product licence is missing, invalid or does not grant what was asked.
 */
public class InvalidLicenseException extends Exception
{
    /**
     * Exception is Serializable, and a fixed id keeps serialized forms compatible.
     */
    private static final long serialVersionUID = 1L;

    public InvalidLicenseException(String message)
    {
        super(message);
    }
}
