// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.entities.mediapath;

import java.util.List;

/**
 * A page of MSO override history and the number of all its entries.
 */
public class MSOOverridesHistoryResponse
{
    private final int count;

    private final List<MSOOverrideHistory> msoOverridesHistories;

    public MSOOverridesHistoryResponse(int count, List<MSOOverrideHistory> msoOverridesHistories)
    {
        this.count = count;
        this.msoOverridesHistories = msoOverridesHistories;
    }

    public int getCount()
    {
        return count;
    }

    public List<MSOOverrideHistory> getMsoOverridesHistories()
    {
        return msoOverridesHistories;
    }
}
