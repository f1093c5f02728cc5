package com.sysavio.neptune.licensing;

/**
 * Reads the product licence: the value a licence grants for a feature key.
 */
public interface ILicenseManager
{
    /**
     * @return the licensed value of the key
     * @throws InvalidLicenseException when there is no valid licence
     */
    String getProperty(String key) throws InvalidLicenseException;
}
