package com.sysavio.cms.portal.content.client.portlet.activity;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Activity portlet data service.
 */
@RemoteServiceRelativePath("service/portlet/ActivityPortletService")
public interface IActivityPortletService extends RemoteService {
	
	/**
	 * Get the current workflow activity.
	 * @param count the number of records to return.
	 * @return an ActivityPortletData object containing the records.
	 * @see ActivityPortletData
	 */
	public ActivityPortletData getData(int count) throws NeptuneException;
}
