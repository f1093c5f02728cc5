// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.dependency;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.sysavio.neptune.util.InjectionUtil;

/**
 * Answers dependency questions from the sites' dependsOn lists.
 */
public class SitesDepCacheService implements ISitesDepCacheService
{
    @Override
    public Boolean areAllDependencySitesSelected(List<Integer> selectedSiteIds)
    {
        Set<Integer> selected = new HashSet<Integer>(selectedSiteIds);
        Deque<Integer> open = new ArrayDeque<Integer>(selected);
        Set<Integer> seen = new HashSet<Integer>();
        while (!open.isEmpty())
        {
            DistributionSite site = site(open.pop());
            if (site != null && seen.add(site.getId()))
            {
                for (Integer dependency : site.getDependsOn())
                {
                    if (!selected.contains(dependency))
                    {
                        return false;
                    }
                    open.push(dependency);
                }
            }
        }
        return true;
    }

    @Override
    public Set<Integer> getAllDependentSites(List<Integer> siteIds, Set<Integer> dependentSiteIds)
    {
        Deque<Integer> open = new ArrayDeque<Integer>(siteIds);
        while (!open.isEmpty())
        {
            Integer siteId = open.pop();
            for (DistributionSite site : getSiteManager().getAllDistributionSites())
            {
                if (site.getDependsOn().contains(siteId) && dependentSiteIds.add(site.getId()))
                {
                    open.push(site.getId());
                }
            }
        }
        return dependentSiteIds;
    }

    private static DistributionSite site(Integer siteId)
    {
        for (DistributionSite site : getSiteManager().getAllDistributionSites())
        {
            if (site.getId().equals(siteId))
            {
                return site;
            }
        }
        return null;
    }

    private static ISiteManager getSiteManager()
    {
        return InjectionUtil.injectInstance("cms/SiteManager/local", ISiteManager.class);
    }
}
