/*
 * Declares one RPC that deletes a list of titles and returns nothing. It also takes a progress
 * handle id and a flag for cancelling schedules.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

@RemoteServiceRelativePath("service/content/titleService/ITitleDeleteService")
public interface ITitleDeleteService extends RemoteService {
	/**
	 * progressHandleId is a boxed Integer, so the caller is able to send null for it.
	 */
	public void delete(List<Long> titleIds, Integer progressHandleId, boolean doCancelSchedules) throws NeptuneException;
}
