package com.sysavio.workflow.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A workflow process as a process search returns it: id, template (process definition) name, the titles it
 * works on and its token.
 */
public class WFSearchResult
{
    private final Long processId;

    private final String processDefinitionName;

    private final List<Long> titleIds;

    private final WFToken token;

    public WFSearchResult(Long processId, String processDefinitionName, List<Long> titleIds, WFToken token)
    {
        this.processId = processId;
        this.processDefinitionName = processDefinitionName;
        // Copied, so later changes to the caller's list do not show; a null list throws
        // NullPointerException.
        this.titleIds = new ArrayList<Long>(titleIds);
        this.token = token;
    }

    public Long getProcessId()
    {
        return processId;
    }

    public String getProcessDefinitionName()
    {
        return processDefinitionName;
    }

    public List<Long> getTitleIds()
    {
        // Returns the internal copy itself; changing it changes this result.
        return titleIds;
    }

    public WFToken getToken()
    {
        return token;
    }
}
