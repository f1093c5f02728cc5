/*
 * Async twin of IPitchScheduleService. Each call returns at once, and its result arrives later in
 * the AsyncCallback that is passed as the last parameter.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.rpc.WorkOrderCreateResponse;

import java.util.List;

public interface IPitchScheduleServiceAsync {
	public void getTrackingSites(AsyncCallback<List<String>> callback);
	public void sendWorkOrderCreateMessage(List<Long> titleIds, String mpName, String trackingSite, String startDate, String endDate,AsyncCallback<WorkOrderCreateResponse> callback);
	public void hasMPWithTrackingSites(AsyncCallback<Boolean> callback);
}
