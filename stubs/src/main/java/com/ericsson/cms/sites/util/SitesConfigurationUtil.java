// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.util;

import java.util.Map;

import com.sysavio.neptune.configuration.service.IConfigurationService;
import com.sysavio.neptune.util.InjectionUtil;

/**
 * Settings of the sites module (group com.ericsson.cms.sites).
 */
public class SitesConfigurationUtil
{
    private SitesConfigurationUtil()
    {
    }

    /**
     * @return how long, in seconds, a site title waits for the sites it depends on before it fails (setting
     *         distributionDependencyTimeout, default 3600)
     */
    public static long getDistributionDependencyTimeOut()
    {
        return get("distributionDependencyTimeout", 3600);
    }

    /**
     * @return how long, in seconds, a targeted site title waits before it is distributed (setting
     *         distributionDelay, default 10)
     */
    public static long getDistributionDelay()
    {
        return get("distributionDelay", 10);
    }

    private static long get(String key, long defaultValue)
    {
        Map<String, String> settings = InjectionUtil
            .injectInstance("cms/ConfigurationService/local", IConfigurationService.class)
            .getProperties("com.ericsson.cms.sites");
        try
        {
            return settings.containsKey(key) ? Long.parseLong(settings.get(key).trim()) : defaultValue;
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }
}
