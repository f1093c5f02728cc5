/*
 * Asynchronous pair of the specification service; getTable hands the table for specName to the
 * callback.
 */
package com.sysavio.cms.portal.content.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.model.UiTable;

public interface SpecificationServiceAsync {

	void getTable(String specName, AsyncCallback<UiTable> callback);

}
