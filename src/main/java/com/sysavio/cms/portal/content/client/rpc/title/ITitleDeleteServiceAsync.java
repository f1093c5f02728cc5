/*
 * Async twin of ITitleDeleteService, where AsyncCallback<Void> reports only completion or failure.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface ITitleDeleteServiceAsync {
	public void delete(List<Long> titleIds, Integer progressHandleId, boolean doCancelSchedules, AsyncCallback<Void> callback);
}
