package com.sysavio.cms.portal.content.client.create.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.create.model.ContentCreateData;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * The client and server synchronous interface for the ContentCreateView entry data.
 */
@RemoteServiceRelativePath(IContentCreateViewService.RELATIVE_PATH)
public interface IContentCreateViewService extends RemoteService {
	 /**
	  * Must match the servlet mapping on the server, or client calls will not reach this service.
	  */
	 public static final String RELATIVE_PATH = "service/content/create/IContentCreateViewService";

	 /**
	  * Returns a ContentCreateData structure containing all information needed to display the data in the createView
	  */
	 public ContentCreateData getContentCreateData() throws NeptuneException;
	 
	 /**
	  * Returns a ContentCreateData structure containing all information needed to display the data in the createView
	  */
	 public ContentCreateData getCategoryContentCreateData() throws NeptuneException;

}
