package com.sysavio.workflow.message;

/**
 * Creates workflow messages.
 */
public class WorkflowMessageFactory
{
    private WorkflowMessageFactory()
    {
    }

    /**
     * @return a new control message with the given message id, no command and an empty payload
     */
    public static WorkflowMessage createControlMessage(String uid)
    {
        // The caller sets command and key afterwards; both start null.
        return new WorkflowMessage(uid);
    }
}
