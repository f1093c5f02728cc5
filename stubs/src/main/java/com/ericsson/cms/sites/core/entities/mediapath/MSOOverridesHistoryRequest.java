// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities.mediapath;

/**
 * A page of the MSO override history of a site title for one MSO, sorted by a column.
 */
public class MSOOverridesHistoryRequest
{
    private long siteTitleId;

    private int msoId;

    private int startIndex;

    private int numRecords;

    private String sortColumnName;

    private boolean ascending;

    public long getSiteTitleId()
    {
        return siteTitleId;
    }

    public void setSiteTitleId(long siteTitleId)
    {
        this.siteTitleId = siteTitleId;
    }

    public int getMsoId()
    {
        return msoId;
    }

    public void setMsoId(int msoId)
    {
        this.msoId = msoId;
    }

    public int getStartIndex()
    {
        return startIndex;
    }

    public void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }

    public int getNumRecords()
    {
        return numRecords;
    }

    public void setNumRecords(int numRecords)
    {
        this.numRecords = numRecords;
    }

    /**
     * @return timeApplied, distributedVersion, fieldXPath, searchValue, replacementValue or actionName
     */
    public String getSortColumnName()
    {
        return sortColumnName;
    }

    public void setSortColumnName(String sortColumnName)
    {
        this.sortColumnName = sortColumnName;
    }

    public boolean isAscending()
    {
        return ascending;
    }

    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }
}
