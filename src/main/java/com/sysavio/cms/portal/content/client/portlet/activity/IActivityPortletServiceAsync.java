/*
 * Asynchronous form of the activity service: getData returns immediately and delivers its result
 * to the callback.
 */
package com.sysavio.cms.portal.content.client.portlet.activity;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The asynchronous portlet service interface.
 */
public interface IActivityPortletServiceAsync {
	
	public void getData(int count, AsyncCallback<ActivityPortletData> callback);
}
