/*
 * Synchronous GWT RPC contract for the modified-titles portlet, served at
 * service/content/portlet/IModifiedTitlesListPortletService; getData returns the whole data object
 * or throws NeptuneException.
 */
package com.sysavio.cms.portal.content.client.portlet.modified;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.model.portlet.modified.ModifiedTitlesData;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

@RemoteServiceRelativePath("service/content/portlet/IModifiedTitlesListPortletService")
public interface IModifiedTitlesListPortletService extends RemoteService {
	
	public ModifiedTitlesData getData() throws NeptuneException;
}
