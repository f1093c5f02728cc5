package com.sysavio.watchpoint.pmm.title;

import java.util.ArrayList;
import java.util.List;

/**
 * A title action failed. The error code is the key of the message in the "content" bundle; the
 * parameters fill its placeholders in order.
 */
public class TitleActionException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final String errorCode;

    /**
     * Filled after construction in the order of the message's placeholders; never null.
     */
    private final List<String> parameters = new ArrayList<String>();

    public TitleActionException(String errorCode)
    {
        // With only a code, the code is also the message, so it still shows in logs.
        this(errorCode, errorCode);
    }

    public TitleActionException(String errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    /**
     * @return the message parameters; the list may be added to
     */
    public List<String> getParameters()
    {
        return parameters;
    }
}
