// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities.mediapath;

import java.util.Date;

/**
 * One field change an MSO override rule made to a site title when it was distributed for an MSO.
 */
public class MSOOverrideHistory
{
    private final Long id;

    private final long siteTitleId;

    private final int msoId;

    private final Date timeApplied;

    private final String distributedVersion;

    private final String fieldXPath;

    private final String searchValue;

    private final String replacementValue;

    private final String actionName;

    public MSOOverrideHistory(Long id, long siteTitleId, int msoId, Date timeApplied, String distributedVersion,
        String fieldXPath, String searchValue, String replacementValue, String actionName)
    {
        this.id = id;
        this.siteTitleId = siteTitleId;
        this.msoId = msoId;
        this.timeApplied = timeApplied;
        this.distributedVersion = distributedVersion;
        this.fieldXPath = fieldXPath;
        this.searchValue = searchValue;
        this.replacementValue = replacementValue;
        this.actionName = actionName;
    }

    public Long getId()
    {
        return id;
    }

    public long getSiteTitleId()
    {
        return siteTitleId;
    }

    public int getMsoId()
    {
        return msoId;
    }

    public Date getTimeApplied()
    {
        return timeApplied;
    }

    public String getDistributedVersion()
    {
        return distributedVersion;
    }

    /**
     * @return "/", the asset path and the field's xpath in the asset ("/PACKAGE/MOVIE/Fields/...")
     */
    public String getFieldXPath()
    {
        return fieldXPath;
    }

    public String getSearchValue()
    {
        return searchValue;
    }

    public String getReplacementValue()
    {
        return replacementValue;
    }

    public String getActionName()
    {
        return actionName;
    }
}
