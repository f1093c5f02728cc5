package com.sysavio.watchpoint.pmm.core;

import com.sysavio.watchpoint.pmm.title.TitleActionException;

/**
 * A title could not be read or stored: TPS-001 no such title, TPS-002 no such revision, TPS-003
 * the title is deleted, TPS-004 the change is not allowed (parameter 0: the reason).
 */
public class TitlePersistenceException extends TitleActionException
{
    private static final long serialVersionUID = 1L;

    public TitlePersistenceException(String errorCode)
    {
        super(errorCode);
    }

    public TitlePersistenceException(String errorCode, String message)
    {
        super(errorCode, message);
    }

    /**
     * @return TPS-004: the change is not allowed; the reason is the message and its parameter
     */
    public static TitlePersistenceException notAllowed(String reason)
    {
        // The reason is both the message and parameter 0, so a TPS-004 message template can show
        // it.
        return of("TPS-004", reason, reason);
    }

    /**
     * @return the exception with its message parameters set
     */
    public static TitlePersistenceException of(String errorCode, String message, Object... parameters)
    {
        TitlePersistenceException exception = new TitlePersistenceException(errorCode, message);
        for (Object parameter : parameters)
        {
            // A null parameter becomes the text "null". Parameters keep the order they were given
            // in.
            exception.getParameters().add(String.valueOf(parameter));
        }
        return exception;
    }
}
