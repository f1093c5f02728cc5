/*
 * Compares two titles by handing both to a new TitleCompareReport and returning it; the comparison
 * itself belongs to the report.
 */
package com.sysavio.watchpoint.pmm.title;

import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.compare.ITitleCompareReport;
import com.sysavio.watchpoint.pmm.entities.compare.TitleCompareReport;

/**
 * Compares two titles' metadata trees.
 */
public class TitleCompareService implements ITitleCompareService
{
    @Override
    public ITitleCompareReport compareTitles(Title title1, Title title2)
    {
        return new TitleCompareReport(title1, title2);
    }
}
