// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities;

import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

/**
 * A site title followed on a tracking site.
 */
public class TrackingSiteTitle
{
    private final TrackingSite trackingSite;

    private final Long titleId;

    private TrackingStatus status = TrackingStatus.PENDING;

    public TrackingSiteTitle(TrackingSite trackingSite, Long titleId)
    {
        this.trackingSite = trackingSite;
        this.titleId = titleId;
    }

    public TrackingSite getTrackingSite()
    {
        return trackingSite;
    }

    public Long getTitleId()
    {
        return titleId;
    }

    public Title getTitle()
    {
        return InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class).get(titleId);
    }

    public TrackingStatus getStatus()
    {
        return status;
    }

    public void setStatus(TrackingStatus status)
    {
        this.status = status;
    }
}
