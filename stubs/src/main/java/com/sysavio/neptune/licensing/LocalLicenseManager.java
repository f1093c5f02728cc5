// Stand-in for the portal's licence manager server, which cannot be had here. There is no licence
// on this machine, so every call is refused: no key, setting or date makes it grant anything.
package com.sysavio.neptune.licensing;

/**
 * Licence manager of a machine without a licence: every call throws InvalidLicenseException.
 */
public class LocalLicenseManager implements ILicenseManager
{
    @Override
    public String getProperty(String key) throws InvalidLicenseException
    {
        throw new InvalidLicenseException("No valid licence is installed; " + key + " is not licensed");
    }
}
