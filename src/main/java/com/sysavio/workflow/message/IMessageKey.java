package com.sysavio.workflow.message;

/**
 * Identifies the workflow task a control message is meant for.
 */
public interface IMessageKey
{
    /**
     * May be null; Marshaller then writes no key element.
     */
    Long getRequestKey();
}
