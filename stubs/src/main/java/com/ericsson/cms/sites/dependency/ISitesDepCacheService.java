// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.dependency;

import java.util.List;
import java.util.Set;

/**
 * The dependencies between distribution sites (lookup name cms/SitesDepCacheService/local): a site depends on
 * the sites a title must be distributed to first.
 */
public interface ISitesDepCacheService
{
    /**
     * @return whether every site the selected sites depend on (directly or not) is selected too
     */
    Boolean areAllDependencySitesSelected(List<Integer> selectedSiteIds);

    /**
     * Adds to the set the sites that depend (directly or not) on the given sites.
     *
     * @return the set
     */
    Set<Integer> getAllDependentSites(List<Integer> siteIds, Set<Integer> dependentSiteIds);
}
