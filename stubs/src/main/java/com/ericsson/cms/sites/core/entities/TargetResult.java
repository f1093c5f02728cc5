// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities;

import java.util.Set;

/**
 * The sites a targeting with rules selected: the active ones (targeted) and the inactive ones (left out).
 */
public class TargetResult
{
    private final Set<Site> activeSites;

    private final Set<Site> inactiveSites;

    public TargetResult(Set<Site> activeSites, Set<Site> inactiveSites)
    {
        this.activeSites = activeSites;
        this.inactiveSites = inactiveSites;
    }

    public Set<Site> getActiveSites()
    {
        return activeSites;
    }

    public Set<Site> getInactiveSites()
    {
        return inactiveSites;
    }
}
