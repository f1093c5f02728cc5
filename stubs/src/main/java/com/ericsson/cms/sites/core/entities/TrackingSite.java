// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities;

/**
 * A site that follows the titles of a distribution site.
 */
public class TrackingSite extends Site
{
    private final Integer distributionSiteId;

    public TrackingSite(Integer id, String name, boolean active, Integer distributionSiteId)
    {
        super(id, name, active);
        this.distributionSiteId = distributionSiteId;
    }

    public Integer getDistributionSiteId()
    {
        return distributionSiteId;
    }
}
