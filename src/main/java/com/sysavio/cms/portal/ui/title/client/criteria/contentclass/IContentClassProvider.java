package com.sysavio.cms.portal.ui.title.client.criteria.contentclass;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Gives the content classes and their field value lists to the search screens.
 */
@RemoteServiceRelativePath("service/title/IContentClassProvider")
public interface IContentClassProvider extends RemoteService
{
    /**
     * A NeptuneException raised here reaches the client through the callback's onFailure.
     */
    ContentClassInfo getContentClassInfo() throws NeptuneException;
}
