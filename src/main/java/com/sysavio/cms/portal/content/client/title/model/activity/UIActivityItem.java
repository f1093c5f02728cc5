/*
 * Holds the display data of one work order row in a title's activity: its ids, template, current
 * task, status with tooltip, and start and end times kept as strings. createCopy makes an
 * independent row with the same values, and UITitleActivity relies on it to copy its lists.
 */
package com.sysavio.cms.portal.content.client.title.model.activity;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

/**
 * One work order (workflow process) run on a title: its template, state, current task and times.
 * The id is a client-side row key that the activity tables assign.
 */
public class UIActivityItem implements IsSerializable, ICopyable
{
    /**
     * Copied along with the other fields, so a copy shares its row key with the original.
     */
    private Long id;

    private Long workOrderId;

    private String template;

    private String currentTask;

    private String status;

    private String statusToolTip;

    /**
     * Start and end times are plain text, so nothing here parses or checks them; each stays null
     * until set.
     */
    private String startTime;

    private String endTime;

    public UIActivityItem()
    {
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getWorkOrderId()
    {
        return workOrderId;
    }

    public void setWorkOrderId(Long workOrderId)
    {
        this.workOrderId = workOrderId;
    }

    public String getTemplate()
    {
        return template;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }

    public String getCurrentTask()
    {
        return currentTask;
    }

    public void setCurrentTask(String currentTask)
    {
        this.currentTask = currentTask;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatusToolTip()
    {
        return statusToolTip;
    }

    public void setStatusToolTip(String statusToolTip)
    {
        this.statusToolTip = statusToolTip;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    @Override
    public UIActivityItem createCopy()
    {
        // Copies field by field. Every field is an immutable Long or String, so sharing the values
        // keeps the copy independent.
        UIActivityItem copy = new UIActivityItem();
        copy.id = id;
        copy.workOrderId = workOrderId;
        copy.template = template;
        copy.currentTask = currentTask;
        copy.status = status;
        copy.statusToolTip = statusToolTip;
        copy.startTime = startTime;
        copy.endTime = endTime;
        return copy;
    }
}
