/*
 * A mutable holder of a process's state with plain getters and setters. Nothing is validated, and
 * the Date setters store the reference they are given.
 */
package com.sysavio.workflow.core;

import java.util.Date;

/**
 * Where a workflow process stands: its current node, times and operational status (a ProcessStatus ordinal).
 */
public class WFToken
{
    private Date startTime;

    private Date endTime;

    private Date errorTime;

    /**
     * An index into ProcessStatus.values(): the default 0 is BUSY and 5 is COMPLETED.
     */
    private int operationalStatus;

    private String nodeName;

    private String errorComment;

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }

    public Date getErrorTime()
    {
        return errorTime;
    }

    public void setErrorTime(Date errorTime)
    {
        this.errorTime = errorTime;
    }

    public int getOperationalStatus()
    {
        return operationalStatus;
    }

    public void setOperationalStatus(int operationalStatus)
    {
        this.operationalStatus = operationalStatus;
    }

    public String getNodeName()
    {
        return nodeName;
    }

    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

    public String getErrorComment()
    {
        return errorComment;
    }

    public void setErrorComment(String errorComment)
    {
        this.errorComment = errorComment;
    }

    @Override
    public String toString()
    {
        // Turns the ordinal back into its name, so 5 prints COMPLETED. values()[...] needs
        // operationalStatus between 0 and 7.
        return "WFToken[" + nodeName + ", " + ProcessStatus.values()[operationalStatus] + ", " + startTime + "]";
    }
}
