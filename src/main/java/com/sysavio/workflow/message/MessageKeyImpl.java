package com.sysavio.workflow.message;

/**
 * The key of a workflow task: the request key the workflow handed out with the task.
 */
public class MessageKeyImpl implements IMessageKey
{
    private final Long requestKey;

    public MessageKeyImpl(Long requestKey)
    {
        this.requestKey = requestKey;
    }

    @Override
    public Long getRequestKey()
    {
        return requestKey;
    }

    @Override
    public String toString()
    {
        // The request key's digits, or "null" when there is none.
        return String.valueOf(requestKey);
    }
}
