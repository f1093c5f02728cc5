// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities;

/**
 * Where a site title stands on its distribution site.
 */
public enum DistributionStatus
{
    TARGETED, WAITING_FOR_DEPENDENCY, IN_PROGRESS, DISTRIBUTED, FAILED
}
