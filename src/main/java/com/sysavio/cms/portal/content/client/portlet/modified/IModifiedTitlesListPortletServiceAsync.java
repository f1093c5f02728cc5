/*
 * Asynchronous client pair of the modified-titles service; getData passes its result or its
 * failure to the callback.
 */
package com.sysavio.cms.portal.content.client.portlet.modified;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.model.portlet.modified.ModifiedTitlesData;

public interface IModifiedTitlesListPortletServiceAsync {

	void getData(AsyncCallback<ModifiedTitlesData> callback);
}
