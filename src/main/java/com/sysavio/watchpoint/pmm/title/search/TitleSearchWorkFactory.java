package com.sysavio.watchpoint.pmm.title.search;

/**
 * Creates the helpers of title searches.
 */
public class TitleSearchWorkFactory
{
    private TitleSearchWorkFactory()
    {
    }

    public static AssetInfoProvider createAssetInfoProvider()
    {
        // Each call returns a new instance; nothing is shared or cached.
        return new AssetInfoProvider();
    }
}
