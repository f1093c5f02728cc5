// Stand-in for the content server's client API (com.ericsson.cms.service.api), which cannot be had.
package com.ericsson.cms.service.api.exception;

/**
 * A request to the content server failed.
 */
public class RequestException extends Exception
{
    private static final long serialVersionUID = 1L;

    public RequestException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
