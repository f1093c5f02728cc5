package com.sysavio.cms.portal.content.client.create.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.create.model.ContentCreateData;

/**
 * The client side stub for the ContentCreateViewService service.
 */
public interface IContentCreateViewServiceAsync {
	/**
	 * Returns an ContentCreateData for the ContentCreateViewEntryData.
	 */
	public abstract void getContentCreateData(AsyncCallback<ContentCreateData> callback);

	/**
	 * The async twin of getCategoryContentCreateData; the callback receives the same
	 * ContentCreateData the synchronous method returns.
	 */
	public abstract void getCategoryContentCreateData(AsyncCallback<ContentCreateData> callback);

}
