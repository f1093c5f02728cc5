package com.sysavio.workflow.core;

/**
 * The state of a workflow process; a token's operational status is the ordinal of one of these. The names
 * are the states the activity views show (PortletConstants keys status&lt;NAME&gt;, images icon_rect_&lt;NAME&gt;.png).
 */
public enum ProcessStatus
{
    /**
     * Tokens store the ordinal, so reordering or inserting constants changes what stored statuses
     * mean.
     */
    BUSY, RUNNING, QUEUED, PAUSED, BRANCHED, COMPLETED, CANCELLED, ERROR;

    /**
     * @return whether a process in this state has ended
     */
    public boolean isFinished()
    {
        return this == COMPLETED || this == ERROR || this == CANCELLED;
    }
}
