package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Service proxy for handling Activity history panel.
 * 
 */
@RemoteServiceRelativePath("service/content/title/ITitleActivityViewService")
public interface ITitleActivityViewService extends RemoteService {
	
	/**
	 * Get detail Title information from title system for activity views. The title will be returned with all titles, metadata and custom metadata.
	 * 
	 * @param titleId ID of the title to retrieve.
	 * @return title data
	 * @throws NeptuneException if any error occurred
	 */
	public UITitle getTitleActivity(final Long titleId) throws NeptuneException;

}
