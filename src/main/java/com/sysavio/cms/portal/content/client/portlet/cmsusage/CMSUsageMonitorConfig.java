package com.sysavio.cms.portal.content.client.portlet.cmsusage;

/**
 * Configuration of the CMS usage portlet; the field initializer is the default.
 */
public class CMSUsageMonitorConfig
{
    /**
     * Seconds between two reloads of the usage data.
     */
    private int refreshRateSecs = 120;

    /**
     * Keeps the 120 second default.
     */
    public CMSUsageMonitorConfig()
    {
    }

    public int getRefreshRateSecs()
    {
        return refreshRateSecs;
    }

    public void setRefreshRateSecs(int refreshRateSecs)
    {
        this.refreshRateSecs = refreshRateSecs;
    }
}
