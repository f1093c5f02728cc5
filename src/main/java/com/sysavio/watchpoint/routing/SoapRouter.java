/*
 * Wraps the WPCL text in a string-payload message and hands it to the workflow engine, which is
 * looked up under cms/WorkflowEngine/local on each send. Lookup and send exceptions propagate to
 * the caller.
 */
package com.sysavio.watchpoint.routing;

import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.workflow.comm.routing.IRoutingService;
import com.sysavio.workflow.core.IWorkflowEngine;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.StringPayload;

/**
 * Routes WPCL control messages (task completions) to the workflow server.
 */
public class SoapRouter implements IRoutingService
{
    @Override
    public void send(String wpcl) throws Exception
    {
        InjectionUtil.injectInstance("cms/WorkflowEngine/local", IWorkflowEngine.class)
            .send(new MessageImpl(new StringPayload(wpcl)));
    }
}
