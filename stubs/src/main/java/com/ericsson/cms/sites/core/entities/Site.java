// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities;

/**
 * A site titles go to (distribution) or are followed on (tracking).
 */
public abstract class Site
{
    private final Integer id;

    private final String name;

    private final boolean active;

    protected Site(Integer id, String name, boolean active)
    {
        this.id = id;
        this.name = name;
        this.active = active;
    }

    public Integer getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public boolean isActive()
    {
        return active;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
