/*
 * Immutable report comparing the metadata trees of two titles. The comparison runs once, in the
 * constructor, and every getter afterwards reads the stored result.
 */
package com.sysavio.watchpoint.pmm.entities.compare;

import com.sysavio.metadatamanager.model.compare.AssetComparer;
import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Compares two titles' trees when made.
 */
public class TitleCompareReport implements ITitleCompareReport
{
    private final Title title1;

    private final Title title2;

    private final AssetCompareReport assetCompareReport;

    public TitleCompareReport(Title title1, Title title2)
    {
        this.title1 = title1;
        this.title2 = title2;
        // Calling getAsset on both titles parses each tree from its stored metadata if it is not
        // yet loaded. A null title throws NullPointerException here.
        this.assetCompareReport = new AssetCompareReport(AssetComparer.compare(title1.getAsset(), title2.getAsset()));
    }

    @Override
    public Title getTitle1()
    {
        return title1;
    }

    @Override
    public Title getTitle2()
    {
        return title2;
    }

    @Override
    public boolean isDifferent()
    {
        return assetCompareReport.getDifference().isDifferent();
    }

    @Override
    public AssetCompareReport getAssetCompareReport()
    {
        return assetCompareReport;
    }
}
