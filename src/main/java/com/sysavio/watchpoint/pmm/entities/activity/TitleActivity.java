/*
 * Immutable pairing of a title id with the workflow search result for a process on that title,
 * returned unchanged through the ITitleActivity getters.
 */
package com.sysavio.watchpoint.pmm.entities.activity;

import com.sysavio.workflow.core.WFSearchResult;

/**
 * A workflow process working on a title.
 */
public class TitleActivity implements ITitleActivity
{
    private final Long titleId;

    private final WFSearchResult process;

    /**
     * Neither value is checked for null.
     */
    public TitleActivity(Long titleId, WFSearchResult process)
    {
        this.titleId = titleId;
        this.process = process;
    }

    @Override
    public Long getTitleId()
    {
        return titleId;
    }

    @Override
    public WFSearchResult getShallowWorkFlowProcess()
    {
        return process;
    }
}
