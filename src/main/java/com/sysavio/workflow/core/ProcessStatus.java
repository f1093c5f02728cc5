package com.sysavio.workflow.core;

/**
 * The state of a workflow process; a token's operational status is the ordinal of one of these.
 */
public enum ProcessStatus
{
    QUEUED, RUNNING, SUSPENDED, COMPLETED, ERROR, CANCELLED;

    /**
     * @return whether a process in this state has ended
     */
    public boolean isFinished()
    {
        return this == COMPLETED || this == ERROR || this == CANCELLED;
    }
}
