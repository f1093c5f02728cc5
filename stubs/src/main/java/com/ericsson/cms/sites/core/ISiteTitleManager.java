// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core;

/**
 * Removes site titles (lookup name cms/SiteTitleManager/local).
 */
public interface ISiteTitleManager
{
    /**
     * Removes the site title from the tracking site.
     */
    void deleteTrackingSiteTitle(Long titleId, Integer trackingSiteId);

    /**
     * Removes the site title from its site and deletes it.
     */
    void deleteTitle(Long titleId);
}
