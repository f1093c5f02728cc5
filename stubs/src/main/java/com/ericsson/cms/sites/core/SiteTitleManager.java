// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core;

import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.TrackingSiteTitle;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

/**
 * Removes site titles from the local sites module.
 */
public class SiteTitleManager implements ISiteTitleManager
{
    private final SiteStore store = SiteStore.get();

    @Override
    public void deleteTrackingSiteTitle(Long titleId, Integer trackingSiteId)
    {
        synchronized (store)
        {
            if (!store.trackingTitles.removeIf(tracked -> tracked.getTitleId().equals(titleId)
                && tracked.getTrackingSite().getId().equals(trackingSiteId)))
            {
                throw new IllegalArgumentException("Title " + titleId + " is not on tracking site " + trackingSiteId);
            }
        }
    }

    @Override
    public void deleteTitle(Long titleId)
    {
        DistributionSiteTitle siteTitle;
        synchronized (store)
        {
            siteTitle = store.siteTitle(titleId);
            if (siteTitle == null)
            {
                throw new IllegalArgumentException("Title " + titleId + " is no site title");
            }
            store.siteTitles.remove(siteTitle);
            store.trackingTitles.removeIf((TrackingSiteTitle tracked) -> tracked.getTitleId().equals(titleId));
        }
        DistTimeoutManager.getInstance().cancelTimer(siteTitle);
        HibernateContext.getContext().execute(session -> {
            InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class).delete(titleId);
            SiteManager.saveMasterStatus(session, siteTitle.getMasterTitleId());
            return null;
        });
    }
}
