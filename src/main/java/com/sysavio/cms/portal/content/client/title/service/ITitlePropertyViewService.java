package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Service proxy for retrieving title properties.
 * 
 */
@RemoteServiceRelativePath("service/content/title/ITitlePropertyViewService")
public interface ITitlePropertyViewService extends RemoteService {
	
    /**
     * Gets a list of non-core title properties that are associated with a title.
     * @param titleId the titleId to use for looking up properties
     * @return a List of KeyValuePairs
     * @throws NeptuneException
     */
    public List<KeyValuePair> getTitlePropertiesByTitleId(long titleId) throws NeptuneException;

}
