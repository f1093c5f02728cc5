// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities;

/**
 * Where a site title stands on a tracking site.
 */
public enum TrackingStatus
{
    PENDING, RECEIVED
}
