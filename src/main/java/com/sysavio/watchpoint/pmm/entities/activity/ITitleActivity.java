package com.sysavio.watchpoint.pmm.entities.activity;

import com.sysavio.workflow.core.WFSearchResult;

/**
 * One workflow process (work order) working on a title.
 */
public interface ITitleActivity
{
    /**
     * The title the process works on. The process itself comes from a workflow search.
     */
    Long getTitleId();

    WFSearchResult getShallowWorkFlowProcess();
}
