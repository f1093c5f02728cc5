// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities.mediapath;

/**
 * A multiple-system operator fed by a media path site.
 */
public class MSO
{
    private final Integer id;

    private final String msoName;

    private final Integer siteId;

    public MSO(Integer id, String msoName, Integer siteId)
    {
        this.id = id;
        this.msoName = msoName;
        this.siteId = siteId;
    }

    public Integer getId()
    {
        return id;
    }

    public String getMsoName()
    {
        return msoName;
    }

    public Integer getSiteId()
    {
        return siteId;
    }
}
