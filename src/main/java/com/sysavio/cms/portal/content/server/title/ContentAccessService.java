/*
 * Remote service that returns a file's content as text through a ContentServerClient created on
 * first use. Not-found and other request errors are each logged with their own message and
 * rethrown as NeptuneException carrying only the original message.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.service.api.content.ContentServerClient;
import com.ericsson.cms.service.api.exception.RequestException;
import com.ericsson.cms.service.api.exception.ResourceNotFoundRequestException;
import com.sysavio.cms.portal.content.client.title.service.IContentAccessService;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;

import org.apache.log4j.Logger;

public class ContentAccessService implements IContentAccessService, NeptuneRemoteService {
    private static final Logger logger = Logger.getLogger(ContentAccessService.class);

    private ContentServerClient contentServerClient;

    @Override
    public String getFileContent(final String filePath) throws NeptuneException {
        try{
            return getContentServerClient().getFileContent(filePath);
        } catch (ResourceNotFoundRequestException e) {
            logger.error("can not find file path " + filePath, e);
            throw new NeptuneException(e.getMessage());
        } catch (RequestException e) {
            logger.error("fail to get the file path " + filePath, e);
            throw new NeptuneException(e.getMessage());
        }
    }

    /**
     * The same client instance serves every later call on this service object.
     */
    public ContentServerClient getContentServerClient() {
        // created lazily on first use
        if(contentServerClient == null) {
            contentServerClient = new ContentServerClient();
        }
        return contentServerClient;
    }

    @Override
    public String getRelativePath() {
        return "service/content/title/IContentAccessService";
    }

    @Override
    public Class<?> getServiceImplementation() {
        return this.getClass();
    }

}
