package com.sysavio.workflow.message;

/**
 * A message body that is plain text (for example a marshalled workflow message).
 */
public class StringPayload
{
    private final String text;

    public StringPayload(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public String toString()
    {
        // The raw text, which may be null.
        return text;
    }
}
