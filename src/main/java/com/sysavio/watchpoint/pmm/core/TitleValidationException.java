/*
 * Holds the findings that stopped a title from being saved. TitleStore.validate throws it with the
 * blocking findings, which for a draft are only the draft errors.
 */
package com.sysavio.watchpoint.pmm.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A title was not saved because validating it against the specification found errors.
 */
public class TitleValidationException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final List<TitleValidationMessage> messages;

    public TitleValidationException(String message, List<TitleValidationMessage> messages)
    {
        super(message);
        // A null list becomes an empty one, and the cause-taking constructor also starts empty, so
        // getMessages never returns null.
        this.messages = messages == null ? new ArrayList<TitleValidationMessage>() : messages;
    }

    public TitleValidationException(String message, Throwable cause)
    {
        super(message, cause);
        this.messages = new ArrayList<TitleValidationMessage>();
    }

    public List<TitleValidationMessage> getMessages()
    {
        return messages;
    }
}
