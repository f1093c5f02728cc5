package com.sysavio.workflow.core;

import java.util.List;

import com.sysavio.workflow.message.IMessage;

/**
 * The workflow server (lookup name cms/WorkflowEngine/local): takes the messages that start processes or
 * complete their tasks, and answers which processes work on a title.
 */
public interface IWorkflowEngine
{
    /**
     * Declared to throw Exception; the senders shown pass such failures up unchanged.
     */
    void send(IMessage message) throws Exception;

    /**
     * @return the processes started for the title (null: for any title), newest first
     */
    List<WFSearchResult> findProcesses(Long titleId);
}
