// Stand-in for the content server's client API (com.ericsson.cms.service.api), which cannot be had: it reads
// the files under the content-server folder (see ContentServerUtil).
package com.ericsson.cms.service.api.content;

import com.ericsson.cms.content.util.ContentServerUtil;
import com.ericsson.cms.service.api.exception.RequestException;
import com.ericsson.cms.service.api.exception.ResourceNotFoundRequestException;

/**
 * Client of the content server.
 */
public class ContentServerClient
{
    /**
     * @return the text of the file at the content-server path
     */
    public String getFileContent(String path) throws RequestException
    {
        String content;
        try
        {
            content = ContentServerUtil.getFileContent(path);
        }
        catch (RuntimeException e)
        {
            throw new RequestException("Cannot read " + path + ": " + e.getMessage(), e);
        }
        if (content == null)
        {
            throw new ResourceNotFoundRequestException("No such file: " + path);
        }
        return content;
    }
}
