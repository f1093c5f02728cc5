/*
 * Async counterpart of ContentClassCheck, where the response arrives through the callback instead
 * of a return value.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.RemoteService;

import java.util.List;

public interface ContentClassCheckAsync extends RemoteService {
	void titlesAreOfTheSameContentClass(List<Long> titleIds, AsyncCallback<ContentClassCheckResponse> callback);
}
