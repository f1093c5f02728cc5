// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities;

import java.util.Date;

import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

/**
 * A master title on a distribution site: the site title (the copy made for the site) and its status there.
 */
public class DistributionSiteTitle
{
    private final DistributionSite distributionSite;

    private final Long titleId;

    private final Long masterTitleId;

    private DistributionStatus status;

    private int statusDetail;

    private String failureReason;

    private String distributedVersion;

    private Date statusUpdateTime;

    public DistributionSiteTitle(DistributionSite distributionSite, Long titleId, Long masterTitleId)
    {
        this.distributionSite = distributionSite;
        this.titleId = titleId;
        this.masterTitleId = masterTitleId;
    }

    public DistributionSite getDistributionSite()
    {
        return distributionSite;
    }

    /**
     * @return the id of the site title
     */
    public Long getTitleId()
    {
        return titleId;
    }

    /**
     * @return the site title
     */
    public Title getTitle()
    {
        return InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class).get(titleId);
    }

    public Long getMasterTitleId()
    {
        return masterTitleId;
    }

    public DistributionStatus getStatus()
    {
        return status;
    }

    /**
     * Sets the status (and the time it changed) and clears the failure reason.
     */
    public void setStatus(DistributionStatus status)
    {
        this.status = status;
        this.statusUpdateTime = new Date();
        this.failureReason = null;
    }

    public int getStatusDetail()
    {
        return statusDetail;
    }

    public void setStatusDetail(int statusDetail)
    {
        this.statusDetail = statusDetail;
    }

    public String getFailureReason()
    {
        return failureReason;
    }

    /**
     * Marks the title FAILED on the site for the reason.
     */
    public void fail(String reason)
    {
        setStatus(DistributionStatus.FAILED);
        this.failureReason = reason;
    }

    public String getDistributedVersion()
    {
        return distributedVersion;
    }

    public void setDistributedVersion(String distributedVersion)
    {
        this.distributedVersion = distributedVersion;
    }

    public Date getStatusUpdateTime()
    {
        return statusUpdateTime;
    }

    /**
     * @return whether the site title changed since it was last distributed
     */
    public boolean isChangedAfterDistribution()
    {
        return distributedVersion != null && !distributedVersion.equals(getTitle().getVersion());
    }
}
