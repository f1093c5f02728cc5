// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
// Distributing a site title (the work of the real sites server) is recorded here only: it is marked
// DISTRIBUTED and logged, after the setting distributionDelay or at once on distributeImmediately.
package com.ericsson.cms.sites.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.hibernate.Session;

import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.DistributionStatus;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.cms.sites.core.entities.TargetResult;
import com.ericsson.cms.sites.core.entities.TrackingSite;
import com.ericsson.cms.sites.core.entities.TrackingSiteTitle;
import com.ericsson.cms.sites.core.mediapath.MSOOverridesManager;
import com.ericsson.cms.sites.util.SitesConfigurationUtil;
import com.sysavio.cms.rules.service.category.IRuleExecutionHandler;
import com.sysavio.cms.rules.service.category.IRuleManager;
import com.sysavio.marvin.udt.TreRuleSet;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.AssetXml;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.watchpoint.pmm.core.TitleStore;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.title.ITitleCopyService;

/**
 * The local sites module.
 */
public class SiteManager implements ISiteManager
{
    private static final Logger LOG = Logger.getLogger(SiteManager.class);

    private final SiteStore store = SiteStore.get();

    @Override
    public DistributionSiteTitle getDistributionSiteTitle(long titleId)
    {
        synchronized (store)
        {
            return store.siteTitle(titleId);
        }
    }

    @Override
    public DistributionSiteTitle getDistributionSiteTitle(long masterTitleId, int siteId)
    {
        synchronized (store)
        {
            return store.siteTitle(masterTitleId, siteId);
        }
    }

    @Override
    public Collection<DistributionSiteTitle> getDistributionSiteTitles(Long masterTitleId)
    {
        List<DistributionSiteTitle> result = new ArrayList<DistributionSiteTitle>();
        synchronized (store)
        {
            for (DistributionSiteTitle siteTitle : store.siteTitles)
            {
                if (siteTitle.getMasterTitleId().equals(masterTitleId))
                {
                    result.add(siteTitle);
                }
            }
        }
        return result;
    }

    @Override
    public Collection<TrackingSiteTitle> getTrackingSiteTitles(Long titleId)
    {
        List<TrackingSiteTitle> result = new ArrayList<TrackingSiteTitle>();
        synchronized (store)
        {
            for (TrackingSiteTitle tracked : store.trackingTitles)
            {
                if (tracked.getTitleId().equals(titleId))
                {
                    result.add(tracked);
                }
            }
        }
        return result;
    }

    @Override
    public List<DistributionSite> getActiveDistributionSites()
    {
        List<DistributionSite> result = new ArrayList<DistributionSite>();
        for (DistributionSite site : getAllDistributionSites())
        {
            if (site.isActive())
            {
                result.add(site);
            }
        }
        return result;
    }

    @Override
    public List<DistributionSite> getAllDistributionSites()
    {
        List<DistributionSite> result = new ArrayList<DistributionSite>();
        for (Site site : store.sites.values())
        {
            if (site instanceof DistributionSite)
            {
                result.add((DistributionSite) site);
            }
        }
        return result;
    }

    @Override
    public DistributionSite getAssociatedDistributionSite(Long titleId)
    {
        DistributionSiteTitle siteTitle = getDistributionSiteTitle(titleId);
        return siteTitle == null ? null : siteTitle.getDistributionSite();
    }

    @Override
    public int getDistributionSiteId(long titleId)
    {
        DistributionSite site = getAssociatedDistributionSite(titleId);
        if (site == null)
        {
            throw new IllegalArgumentException("Title " + titleId + " is no site title");
        }
        return site.getId();
    }

    @Override
    public TargetResult targetWithRules(Long masterTitleId)
    {
        Long partnerId = HibernateContext.getContext().execute(session -> master(session, masterTitleId).getPartnerId());
        Set<Site> active = new HashSet<Site>();
        Set<Site> inactive = new HashSet<Site>();
        List<Integer> siteIds = new ArrayList<Integer>();
        for (DistributionSite site : getAllDistributionSites())
        {
            if (site.getPartnerIds().contains(partnerId))
            {
                (site.isActive() ? active : inactive).add(site);
                if (site.isActive())
                {
                    siteIds.add(site.getId());
                }
            }
        }
        target(masterTitleId, siteIds);
        return new TargetResult(active, inactive);
    }

    @Override
    public void target(Long masterTitleId, List<Integer> siteIds)
    {
        HibernateContext.getContext().execute(session -> {
            Title master = master(session, masterTitleId);
            for (Integer siteId : siteIds)
            {
                DistributionSite site = store.distributionSite(siteId);
                if (site == null || !site.isActive())
                {
                    throw new IllegalArgumentException("No active distribution site " + siteId);
                }
                targetToSite(session, master, site);
            }
            saveMasterStatus(session, masterTitleId);
            return null;
        });
    }

    private void targetToSite(Session session, Title master, DistributionSite site)
    {
        DistributionSiteTitle siteTitle = getDistributionSiteTitle(master.getId(), site.getId());
        Title local;
        if (siteTitle == null)
        {
            local = InjectionUtil.injectInstance("cms/TitleCopyServiceProxy/local", ITitleCopyService.class)
                .copyTitle(master.getId());
            siteTitle = new DistributionSiteTitle(site, local.getId(), master.getId());
            synchronized (store)
            {
                store.siteTitles.add(siteTitle);
            }
        }
        else
        {
            local = TitleStore.loadActive(siteTitle.getTitleId());
            Asset tree = AssetXml.copy(master.getAsset());
            for (Asset asset : tree.getAllAssets())
            {
                asset.setOriginalAssetId(asset.getId());
                asset.setId(null);
            }
            TitleStore.prepareTree(tree);
            local.setOriginalVersion(master.getVersion());
            TitleStore.saveRevision(local, tree, false, "UPDATED", "Targeted again to site " + site.getName(), source());
        }
        List<TreRuleSet> ruleSets = new ArrayList<TreRuleSet>();
        for (TreRuleSet ruleSet : InjectionUtil.injectInstance("cms/RuleManagerImpl/local", IRuleManager.class)
            .getRuleSetBySitePackage(site.getId(), "NORMALIZATION"))
        {
            if (Boolean.TRUE.equals(ruleSet.getEnabled()))
            {
                ruleSets.add(ruleSet);
            }
        }
        if (!InjectionUtil.injectInstance("cms/EventHandler/local", IRuleExecutionHandler.class).execute(local, ruleSets)
            .isEmpty())
        {
            TitleStore.saveRevision(local, local.getAsset(), false, "NORMALIZED",
                "Normalized with the rules of site " + site.getName(), source());
        }
        DistTimeoutManager.getInstance().cancelTimer(siteTitle);
        synchronized (store)
        {
            if (dependenciesDistributed(siteTitle))
            {
                queue(siteTitle);
            }
            else
            {
                siteTitle.setStatus(DistributionStatus.WAITING_FOR_DEPENDENCY);
                DistTimeoutManager.getInstance().scheduleTimer(siteTitle,
                    SitesConfigurationUtil.getDistributionDependencyTimeOut());
            }
        }
        local.setDistributionStatus(siteTitle.getStatus().name());
    }

    @Override
    public List<Integer> getActiveSiteIdsByTitleAndStatus(Long masterTitleId, DistributionStatus status)
    {
        List<Integer> result = new ArrayList<Integer>();
        for (DistributionSiteTitle siteTitle : getDistributionSiteTitles(masterTitleId))
        {
            if (siteTitle.getDistributionSite().isActive() && siteTitle.getStatus() == status)
            {
                result.add(siteTitle.getDistributionSite().getId());
            }
        }
        return result;
    }

    @Override
    public void distributeImmediately(Integer siteId, List<Long> titleIds)
    {
        for (Long titleId : titleIds)
        {
            DistributionSiteTitle siteTitle = getDistributionSiteTitle(titleId);
            if (siteTitle == null || !siteTitle.getDistributionSite().getId().equals(siteId))
            {
                throw new IllegalArgumentException("Title " + titleId + " is no title of site " + siteId);
            }
            DistTimeoutManager.getInstance().cancelTimer(siteTitle);
            distribute(siteTitle);
        }
    }

    @Override
    public Site getSiteByName(String name)
    {
        for (Site site : store.sites.values())
        {
            if (site.getName().equals(name))
            {
                return site;
            }
        }
        return null;
    }

    @Override
    public Site getSite(int siteId)
    {
        return store.sites.get(siteId);
    }

    @Override
    public Boolean isMediaPathSiteTitle(Integer siteId)
    {
        DistributionSite site = store.distributionSite(siteId);
        return site != null && site.isMediaPath();
    }

    /**
     * Marks the site title TARGETED and has it distributed after the distribution delay.
     */
    private void queue(DistributionSiteTitle siteTitle)
    {
        siteTitle.setStatus(DistributionStatus.TARGETED);
        store.timer.schedule(() -> {
            synchronized (store)
            {
                if (siteTitle.getStatus() != DistributionStatus.TARGETED || !store.siteTitles.contains(siteTitle))
                {
                    return;
                }
                siteTitle.setStatus(DistributionStatus.IN_PROGRESS);
            }
            try
            {
                distribute(siteTitle);
            }
            catch (RuntimeException e)
            {
                LOG.error("Distribution of title " + siteTitle.getTitleId() + " failed", e);
                synchronized (store)
                {
                    siteTitle.fail(e.getMessage());
                }
            }
        }, SitesConfigurationUtil.getDistributionDelay(), TimeUnit.SECONDS);
    }

    /**
     * Sends the site title to its site (here: records it as distributed), starts it on the tracking sites
     * and the MSO overrides of a media path site, and releases the site titles that waited for it.
     */
    private void distribute(DistributionSiteTitle siteTitle)
    {
        HibernateContext.getContext().execute(session -> {
            Title local = session.get(Title.class, siteTitle.getTitleId());
            if (local == null || !local.getIsActive())
            {
                throw new IllegalStateException("Site title " + siteTitle.getTitleId() + " no longer exists");
            }
            synchronized (store)
            {
                siteTitle.setStatus(DistributionStatus.DISTRIBUTED);
                siteTitle.setDistributedVersion(local.getVersion());
                for (Site site : store.sites.values())
                {
                    if (site instanceof TrackingSite && site.isActive()
                        && ((TrackingSite) site).getDistributionSiteId().equals(siteTitle.getDistributionSite().getId())
                        && !tracked(siteTitle.getTitleId(), site.getId()))
                    {
                        store.trackingTitles.add(new TrackingSiteTitle((TrackingSite) site, siteTitle.getTitleId()));
                    }
                }
            }
            local.setDistributionStatus(DistributionStatus.DISTRIBUTED.name());
            LOG.info("Title " + local.getId() + " (version " + local.getVersion() + ") distributed to site "
                + siteTitle.getDistributionSite().getName());
            if (siteTitle.getDistributionSite().isMediaPath())
            {
                MSOOverridesManager.recordOverrides(siteTitle);
            }
            for (DistributionSiteTitle waiting : getDistributionSiteTitles(siteTitle.getMasterTitleId()))
            {
                synchronized (store)
                {
                    if (waiting.getStatus() == DistributionStatus.WAITING_FOR_DEPENDENCY && dependenciesDistributed(waiting))
                    {
                        DistTimeoutManager.getInstance().cancelTimer(waiting);
                        queue(waiting);
                    }
                }
                Title waitingTitle = session.get(Title.class, waiting.getTitleId());
                if (waitingTitle != null)
                {
                    waitingTitle.setDistributionStatus(waiting.getStatus().name());
                }
            }
            saveMasterStatus(session, siteTitle.getMasterTitleId());
            return null;
        });
    }

    private boolean tracked(Long titleId, Integer trackingSiteId)
    {
        for (TrackingSiteTitle tracked : store.trackingTitles)
        {
            if (tracked.getTitleId().equals(titleId) && tracked.getTrackingSite().getId().equals(trackingSiteId))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether the master title is distributed to every site the site title's site depends on
     */
    private boolean dependenciesDistributed(DistributionSiteTitle siteTitle)
    {
        for (Integer siteId : siteTitle.getDistributionSite().getDependsOn())
        {
            DistributionSiteTitle dependency = store.siteTitle(siteTitle.getMasterTitleId(), siteId);
            if (dependency == null || dependency.getStatus() != DistributionStatus.DISTRIBUTED)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the distribution status of a master title from those of its site titles: FAILED when one failed,
     * DISTRIBUTED when all are, else the least advanced one.
     */
    static void saveMasterStatus(Session session, Long masterTitleId)
    {
        Title master = session.get(Title.class, masterTitleId);
        if (master == null)
        {
            return;
        }
        DistributionStatus summary = null;
        SiteStore store = SiteStore.get();
        synchronized (store)
        {
            for (DistributionSiteTitle siteTitle : store.siteTitles)
            {
                if (siteTitle.getMasterTitleId().equals(masterTitleId) && (summary == null
                    || summary != DistributionStatus.FAILED && (siteTitle.getStatus() == DistributionStatus.FAILED
                        || siteTitle.getStatus().ordinal() < summary.ordinal())))
                {
                    summary = siteTitle.getStatus();
                }
            }
        }
        master.setDistributionStatus(summary == null ? "NOT DISTRIBUTED" : summary.name());
    }

    private static Title master(Session session, Long masterTitleId)
    {
        Title master = session.get(Title.class, masterTitleId);
        if (master == null || !master.getIsActive())
        {
            throw new IllegalArgumentException("No title " + masterTitleId);
        }
        if (master.isCopy())
        {
            throw new IllegalArgumentException("Title " + masterTitleId + " is a site title; only master titles are targeted");
        }
        return master;
    }

    private static TitleActionSource source()
    {
        return new TitleActionSource("Content Management", "Sites",
            NeptuneAuthorizationManager.getAuthorizationService().getUserName());
    }
}
