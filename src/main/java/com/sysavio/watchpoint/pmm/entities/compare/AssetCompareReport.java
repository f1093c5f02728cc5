package com.sysavio.watchpoint.pmm.entities.compare;

import com.sysavio.metadatamanager.model.compare.IAssetDifference;

/**
 * The differences between two titles' metadata trees, from the roots down.
 */
public class AssetCompareReport
{
    private final IAssetDifference difference;

    public AssetCompareReport(IAssetDifference difference)
    {
        // Holds the comparer's result as given. It is neither copied nor recomputed.
        this.difference = difference;
    }

    public IAssetDifference getDifference()
    {
        return difference;
    }
}
