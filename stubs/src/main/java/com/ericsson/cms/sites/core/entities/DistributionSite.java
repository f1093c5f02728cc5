// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.ericsson.cms.sites.core.entities.mediapath.MSO;

/**
 * A site titles are distributed to. Its targeting rule takes the titles of its partners; it may depend on
 * other sites (a title goes to it only after it is distributed to those); a media path site feeds MSOs.
 */
public class DistributionSite extends Site implements Comparable<DistributionSite>
{
    private final Set<Long> partnerIds;

    private final List<Integer> dependsOn;

    private final boolean mediaPath;

    private final List<MSO> msos = new ArrayList<MSO>();

    public DistributionSite(Integer id, String name, boolean active, Set<Long> partnerIds, List<Integer> dependsOn,
        boolean mediaPath)
    {
        super(id, name, active);
        this.partnerIds = partnerIds;
        this.dependsOn = dependsOn;
        this.mediaPath = mediaPath;
    }

    /**
     * @return the partners whose titles the targeting rule sends here
     */
    public Set<Long> getPartnerIds()
    {
        return partnerIds;
    }

    /**
     * @return the sites a title must be distributed to before it goes here
     */
    public List<Integer> getDependsOn()
    {
        return dependsOn;
    }

    public boolean isMediaPath()
    {
        return mediaPath;
    }

    public List<MSO> getMsos()
    {
        return msos;
    }

    @Override
    public int compareTo(DistributionSite other)
    {
        return getName().compareToIgnoreCase(other.getName());
    }
}
