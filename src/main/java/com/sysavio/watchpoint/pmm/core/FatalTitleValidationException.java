package com.sysavio.watchpoint.pmm.core;

import java.util.List;

/**
 * A title cannot be validated at all, e.g. its tree does not fit the specification (TVE-001) or
 * it was sent for a title that does not exist in that form (TVE-002). The error code is the key of
 * the message in the "content" bundle.
 */
public class FatalTitleValidationException extends TitleValidationException
{
    private static final long serialVersionUID = 1L;

    /**
     * Kept next to the messages; the messages list may be null, as for a tree without a root
     * asset.
     */
    private final String errorCode;

    public FatalTitleValidationException(String errorCode, String message, List<TitleValidationMessage> messages)
    {
        super(message, messages);
        this.errorCode = errorCode;
    }

    public String getErrorCode()
    {
        return errorCode;
    }
}
