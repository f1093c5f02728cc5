package com.sysavio.cms.contentmgmt.service.template;

/**
 * Queues work orders: a workflow template run for a title (lookup name cms/WorkOrderRequestSender/local).
 */
public interface IWorkOrderRequestSender
{
    /**
     * Any failure to queue the work order is thrown to the caller.
     */
    void sendWorkOrderCreateMessage(long titleId, String templateName) throws Exception;
}
