package com.sysavio.watchpoint.pmm.entities.compare;

import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * The result of comparing two titles (or two revisions of one).
 */
public interface ITitleCompareReport
{
    Title getTitle1();

    Title getTitle2();

    /**
     * True when the trees differ anywhere from the roots down.
     */
    boolean isDifferent();

    AssetCompareReport getAssetCompareReport();
}
