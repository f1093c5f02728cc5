/*
 * Checks that with no licence each of the three licence keys is refused by the licence manager,
 * and that the preference info sent to the client reports each of them as the string false.
 */
package com.sysavio.neptune.licensing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sysavio.cms.portal.content.server.infoprovider.PreferenceProvider;
import com.sysavio.neptune.util.InjectionUtil;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Without a licence every licence read is refused, and the client is told no licensed feature is on.
 */
class LicenceRefusalTest
{
    private static final String[] KEYS = { "VideoPreviewLicense", "CategoryManagerLicense", "MetadataEnhancementLicense" };

    @Test
    void everyReadIsRefusedAndNoLicensedFeatureIsPublished()
    {
        // The manager is fetched by its injection lookup name rather than constructed directly.
        ILicenseManager licenseManager = InjectionUtil.injectInstance("cms/LicenseManager/local", ILicenseManager.class);
        for (String key : KEYS)
        {
            assertThrows(InvalidLicenseException.class, () -> licenseManager.getProperty(key));
        }
        Map<String, String> info = new PreferenceProvider().getInfo();
        for (String key : KEYS)
        {
            // The key is passed as the assertion message, so a failure names the licence at fault.
            assertEquals("false", info.get(key), key);
        }
    }
}
