// Stand-in for the work-order sender, which hands work orders to the workflow server that cannot be had here:
// it keeps every work order in memory, logs it, and hands the workflow server stand-in the message that
// starts the template for the title.
package com.sysavio.cms.contentmgmt.service.template;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.workflow.core.IWorkflowEngine;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;

/**
 * The local work-order sender.
 */
public class LocalWorkOrderRequestSender implements IWorkOrderRequestSender
{
    private static final Logger LOG = Logger.getLogger(LocalWorkOrderRequestSender.class);

    private final List<WorkflowMessage> workOrders = new ArrayList<WorkflowMessage>();

    @Override
    public void sendWorkOrderCreateMessage(long titleId, String templateName) throws Exception
    {
        if (templateName == null || templateName.trim().isEmpty())
        {
            throw new IllegalArgumentException("No template given for the work order of title " + titleId);
        }
        WorkflowMessage message = WorkflowMessageFactory.createControlMessage("WO0101");
        WPCLCommand command = new WPCLCommand("create");
        command.addParameter("_template", templateName);
        message.setCommand(command);
        message.getPayload().putValue("titleId", String.valueOf(titleId));
        synchronized (workOrders)
        {
            workOrders.add(message);
        }
        LOG.info("Work order queued: " + message);
        InjectionUtil.injectInstance("cms/WorkflowEngine/local", IWorkflowEngine.class).send(message);
    }

    /**
     * @return every work order queued so far, oldest first
     */
    public List<WorkflowMessage> getWorkOrders()
    {
        synchronized (workOrders)
        {
            return new ArrayList<WorkflowMessage>(workOrders);
        }
    }
}
