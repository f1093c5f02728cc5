package com.sysavio.watchpoint.pmm.title;

import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.compare.ITitleCompareReport;

/**
 * Compares the metadata trees of two titles or revisions.
 */
public interface ITitleCompareService
{
    /**
     * The report says how title2 differs from title1.
     */
    ITitleCompareReport compareTitles(Title title1, Title title2);
}
