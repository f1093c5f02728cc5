// Stand-in for the content server's client API (com.ericsson.cms.service.api), which cannot be had.
package com.ericsson.cms.service.api.exception;

/**
 * The content server has no such file.
 */
public class ResourceNotFoundRequestException extends RequestException
{
    private static final long serialVersionUID = 1L;

    public ResourceNotFoundRequestException(String message)
    {
        super(message, null);
    }
}
