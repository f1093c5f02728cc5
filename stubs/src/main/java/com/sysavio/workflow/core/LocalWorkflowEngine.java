// Stand-in for the workflow server, which cannot be had here: it keeps every message it is handed, in memory,
// and logs it. A "create" message starts a process for the titles it names; the process stays queued, since
// no workflow runs here, until a "task-complete" message keyed with its id (the request key a user task
// carries) completes it.
package com.sysavio.workflow.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.util.WPCLConverter;

/**
 * The local workflow server: keeps the messages handed to it and the processes they started.
 */
public class LocalWorkflowEngine implements IWorkflowEngine
{
    private static final Logger LOG = Logger.getLogger(LocalWorkflowEngine.class);

    private final List<IMessage> messages = new ArrayList<IMessage>();

    private final List<WFSearchResult> processes = new ArrayList<WFSearchResult>();

    @Override
    public synchronized void send(IMessage message) throws Exception
    {
        WorkflowMessage workflowMessage = message instanceof WorkflowMessage ? (WorkflowMessage) message
            : new WPCLConverter().parse(((MessageImpl) message).getPayload().getText());
        messages.add(message);
        LOG.info("Workflow server received: " + workflowMessage);
        if (workflowMessage.getCommand() != null && "create".equals(workflowMessage.getCommand().getName()))
        {
            String template = workflowMessage.getCommand().getParameter("_template");
            WFToken token = new WFToken();
            token.setStartTime(new Date());
            token.setNodeName("Start");
            token.setOperationalStatus(ProcessStatus.QUEUED.ordinal());
            processes.add(new WFSearchResult(Long.valueOf(processes.size() + 1),
                template == null ? workflowMessage.getUid() : template, titleIds(workflowMessage), token));
        }
        else if (workflowMessage.getCommand() != null && "task-complete".equals(workflowMessage.getCommand().getName())
            && workflowMessage.getKey() != null)
        {
            for (WFSearchResult process : processes)
            {
                WFToken token = process.getToken();
                if (process.getProcessId().equals(workflowMessage.getKey().getRequestKey())
                    && !ProcessStatus.values()[token.getOperationalStatus()].isFinished())
                {
                    token.setOperationalStatus(ProcessStatus.COMPLETED.ordinal());
                    token.setEndTime(new Date());
                }
            }
        }
    }

    @Override
    public synchronized List<WFSearchResult> findProcesses(Long titleId)
    {
        List<WFSearchResult> result = new ArrayList<WFSearchResult>();
        for (WFSearchResult process : processes)
        {
            if (titleId == null || process.getTitleIds().contains(titleId))
            {
                result.add(process);
            }
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * @return every message handed over so far, oldest first
     */
    public synchronized List<IMessage> getMessages()
    {
        return new ArrayList<IMessage>(messages);
    }

    private static List<Long> titleIds(WorkflowMessage message)
    {
        List<Long> ids = new ArrayList<Long>();
        for (String key : new String[] { "titleId", "titleIds", "Title Id" })
        {
            String value = message.getPayload().getValue(key);
            if (value != null)
            {
                for (String id : value.split(","))
                {
                    if (!id.trim().isEmpty())
                    {
                        ids.add(Long.valueOf(id.trim()));
                    }
                }
            }
        }
        return ids;
    }
}
