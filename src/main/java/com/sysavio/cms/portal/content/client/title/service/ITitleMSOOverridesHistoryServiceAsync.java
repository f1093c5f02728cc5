/*
 * Callback form of ITitleMSOOverridesHistoryService, which feeds the metadata override history
 * view with MSO lists and filtered audit results.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.view.msooverrideshistory.UIMSOOverridesHistoryRequest;
import com.sysavio.cms.portal.content.client.title.view.msooverrideshistory.UIMSOOverridesHistoryResponse;
import com.sysavio.cms.portal.ui.title.client.msooverrides.UIMSO;

import java.util.List;

/**
 * Asynchronous equivalent of {@link ITitleMSOOverridesHistoryService}.
 * 
 */
//RPCType=client,validation=manual
public interface ITitleMSOOverridesHistoryServiceAsync {

	/**
	 * The title ID is a primitive long, so it cannot be null, as in the synchronous getMSOs.
	 */
	public void getMSOs(long titleId, AsyncCallback<List<UIMSO>> callback);

	/**
	 * A NeptuneException thrown on the server reaches the caller through onFailure.
	 */
	public void getMSOOverridesHistory(final UIMSOOverridesHistoryRequest request,
			AsyncCallback<UIMSOOverridesHistoryResponse> callback);

}
