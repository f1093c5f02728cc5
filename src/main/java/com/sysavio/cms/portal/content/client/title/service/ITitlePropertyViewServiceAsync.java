/*
 * Callback form of ITitlePropertyViewService: the non-core properties of a title come back as
 * key/value pairs through onSuccess.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.contentclass.model.KeyValuePair;

import java.util.List;

/**
 * Asynchronous equivalent of {@link ITitlePropertyViewService}.
 * 
 */
public interface ITitlePropertyViewServiceAsync {

	public void getTitlePropertiesByTitleId(long titleId, AsyncCallback<List<KeyValuePair>> callback);

}
