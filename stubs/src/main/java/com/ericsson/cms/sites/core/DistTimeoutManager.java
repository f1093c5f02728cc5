// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.DistributionStatus;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * The timers of site titles waiting for the sites they depend on: one that runs out marks its site title FAILED.
 */
public class DistTimeoutManager
{
    private static final Logger LOG = Logger.getLogger(DistTimeoutManager.class);

    private static final DistTimeoutManager INSTANCE = new DistTimeoutManager();

    private final Map<DistributionSiteTitle, ScheduledFuture<?>> timers = new HashMap<DistributionSiteTitle, ScheduledFuture<?>>();

    public static DistTimeoutManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Starts (or restarts) the site title's timer.
     */
    public synchronized void scheduleTimer(DistributionSiteTitle siteTitle, long timeoutSeconds)
    {
        cancelTimer(siteTitle);
        timers.put(siteTitle, SiteStore.get().timer.schedule(() -> timeOut(siteTitle), timeoutSeconds, TimeUnit.SECONDS));
    }

    public synchronized void cancelTimer(DistributionSiteTitle siteTitle)
    {
        ScheduledFuture<?> timer = timers.remove(siteTitle);
        if (timer != null)
        {
            timer.cancel(false);
        }
    }

    private void timeOut(DistributionSiteTitle siteTitle)
    {
        synchronized (this)
        {
            timers.remove(siteTitle);
        }
        synchronized (SiteStore.get())
        {
            if (siteTitle.getStatus() != DistributionStatus.WAITING_FOR_DEPENDENCY)
            {
                return;
            }
            siteTitle.fail("Timed out waiting for the sites " + siteTitle.getDistributionSite().getDependsOn());
        }
        LOG.warn("Site title " + siteTitle.getTitleId() + " timed out waiting for its dependencies");
        HibernateContext.getContext().execute(session -> {
            Title local = session.get(Title.class, siteTitle.getTitleId());
            if (local != null)
            {
                local.setDistributionStatus(DistributionStatus.FAILED.name());
            }
            SiteManager.saveMasterStatus(session, siteTitle.getMasterTitleId());
            return null;
        });
    }
}
