package com.sysavio.watchpoint.pmm.util;

import com.sysavio.neptune.configuration.service.IConfigurationService;
import com.sysavio.neptune.util.InjectionUtil;

/**
 * The title-management (PMM) settings: setting group com.ericsson.cms.pmm (for example mappedAssets
 * and derivedAssets, the folders of mapped and derived asset files).
 */
public class PMMProperties
{
    public static final String SETTING_GROUP = "com.ericsson.cms.pmm";

    private static final PMMProperties INSTANCE = new PMMProperties();

    private PMMProperties()
    {
    }

    public static PMMProperties getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the setting's value, or null when it is not set
     */
    public String getProperty(String key)
    {
        // The service is looked up and the group read on every call, so nothing is cached and
        // changes apply at the next call.
        return InjectionUtil.injectInstance("cms/ConfigurationService/local", IConfigurationService.class)
            .getProperties(SETTING_GROUP).get(key);
    }
}
