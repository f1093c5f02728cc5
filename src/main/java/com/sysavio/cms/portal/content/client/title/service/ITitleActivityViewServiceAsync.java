/*
 * Callback form of ITitleActivityViewService: the activity title arrives later through onSuccess
 * instead of being returned directly.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.model.UITitle;

/**
 * Asynchronous equivalent of {@link ITitleActivityViewService}.
 * 
 */
//RPCType=client,validation=manual
public interface ITitleActivityViewServiceAsync {

	public void getTitleActivity(final Long titleId, AsyncCallback<UITitle> callback);

}
