/*
 * Serializable activity row sent over GWT RPC. ActivityPortlet reads the title id and title for
 * the links, the status name for label and icon, the optional status tooltip, and the process
 * name, site name and start time as plain text.
 */
package com.sysavio.cms.portal.content.client.portlet.activity;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One row of the activity portlet: a running or finished workflow process of a title.
 */
public class ActivityPortletRecord implements IsSerializable
{
    /**
     * Boxed Long; the portlet appends it to the title page token.
     */
    private Long titleId;

    private String title;

    private Integer siteId;

    private String siteName;

    private Long processId;

    private String processName;

    /**
     * Kept as text and shown unchanged in the last column.
     */
    private String startTime;

    /**
     * Becomes part of a constant key and an icon file name, so it must match those names exactly.
     */
    private String statusName;

    /**
     * Optional; when null, the portlet uses the localized status label as the icon tooltip.
     */
    private String statusToolTip;

    public ActivityPortletRecord()
    {
    }

    public Long getTitleId()
    {
        return titleId;
    }

    public void setTitleId(Long titleId)
    {
        this.titleId = titleId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public Integer getSiteId()
    {
        return siteId;
    }

    public void setSiteId(Integer siteId)
    {
        this.siteId = siteId;
    }

    public String getSiteName()
    {
        return siteName;
    }

    public void setSiteName(String siteName)
    {
        this.siteName = siteName;
    }

    public Long getProcessId()
    {
        return processId;
    }

    public void setProcessId(Long processId)
    {
        this.processId = processId;
    }

    public String getProcessName()
    {
        return processName;
    }

    public void setProcessName(String processName)
    {
        this.processName = processName;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getStatusName()
    {
        return statusName;
    }

    public void setStatusName(String statusName)
    {
        this.statusName = statusName;
    }

    public String getStatusToolTip()
    {
        return statusToolTip;
    }

    public void setStatusToolTip(String statusToolTip)
    {
        this.statusToolTip = statusToolTip;
    }
}
