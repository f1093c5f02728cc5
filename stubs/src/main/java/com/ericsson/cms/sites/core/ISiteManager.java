// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core;

import java.util.Collection;
import java.util.List;

import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.DistributionStatus;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.cms.sites.core.entities.TargetResult;
import com.ericsson.cms.sites.core.entities.TrackingSiteTitle;

/**
 * The sites and the titles on them (lookup name cms/SiteManager/local). A master title targeted to a
 * distribution site gets a site title there: a copy normalized with the site's rule sets.
 */
public interface ISiteManager
{
    /**
     * @return the site title record of a site title, or null
     */
    DistributionSiteTitle getDistributionSiteTitle(long titleId);

    /**
     * @return the site title record of a master title on a site, or null
     */
    DistributionSiteTitle getDistributionSiteTitle(long masterTitleId, int siteId);

    Collection<DistributionSiteTitle> getDistributionSiteTitles(Long masterTitleId);

    /**
     * @return the tracking records of a site title
     */
    Collection<TrackingSiteTitle> getTrackingSiteTitles(Long titleId);

    List<DistributionSite> getActiveDistributionSites();

    List<DistributionSite> getAllDistributionSites();

    /**
     * @return the site of a site title, or null for a master title
     */
    DistributionSite getAssociatedDistributionSite(Long titleId);

    /**
     * @return the site id of a site title
     */
    int getDistributionSiteId(long titleId);

    /**
     * Targets the master title to the active sites whose targeting rule takes it.
     */
    TargetResult targetWithRules(Long masterTitleId);

    /**
     * Targets the master title to the sites (again, for sites it is on already).
     */
    void target(Long masterTitleId, List<Integer> siteIds);

    /**
     * @return the active sites where the master title's site title has the status
     */
    List<Integer> getActiveSiteIdsByTitleAndStatus(Long masterTitleId, DistributionStatus status);

    /**
     * Distributes the site titles to their site now.
     */
    void distributeImmediately(Integer siteId, List<Long> titleIds);

    Site getSiteByName(String name);

    Site getSite(int siteId);

    Boolean isMediaPathSiteTitle(Integer siteId);
}
