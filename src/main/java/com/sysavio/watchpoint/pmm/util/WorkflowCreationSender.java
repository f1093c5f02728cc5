package com.sysavio.watchpoint.pmm.util;

import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.workflow.core.IWorkflowEngine;
import com.sysavio.workflow.message.IMessage;

/**
 * Sends the messages that create workflow processes to the workflow server.
 */
public class WorkflowCreationSender
{
    private WorkflowCreationSender()
    {
    }

    public static void send(IMessage message) throws Exception
    {
        // The engine is looked up on each send; its exceptions pass to the caller unchanged.
        InjectionUtil.injectInstance("cms/WorkflowEngine/local", IWorkflowEngine.class).send(message);
    }
}
