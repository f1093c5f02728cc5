/*
 * Holds one StringPayload and never changes it. toString gives the payload's text, or "null"
 * through String.valueOf when there is no payload.
 */
package com.sysavio.workflow.message;

/**
 * A message carrying a text payload.
 */
public class MessageImpl implements IMessage
{
    private final StringPayload payload;

    public MessageImpl(StringPayload payload)
    {
        this.payload = payload;
    }

    public StringPayload getPayload()
    {
        return payload;
    }

    @Override
    public String toString()
    {
        return String.valueOf(payload);
    }
}
