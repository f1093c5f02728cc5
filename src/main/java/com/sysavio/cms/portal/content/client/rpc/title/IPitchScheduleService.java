/*
 * Declares RPCs that list tracking sites and report a Boolean availability flag. A further RPC
 * sends a work-order create message for a list of titles with an mp name, tracking site and start
 * and end dates, answered by a WorkOrderCreateResponse.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.rpc.WorkOrderCreateResponse;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

@RemoteServiceRelativePath("service/content/pitchScheduleProvider")
public interface IPitchScheduleService extends RemoteService {
	public List<String> getTrackingSites() throws NeptuneException;
	/**
	 * The start and end dates travel as plain Strings, so no date type is serialized, and caller
	 * and server must agree on their format.
	 */
	public WorkOrderCreateResponse sendWorkOrderCreateMessage(List<Long> titleIds, String mpName, String trackingSite, String startDate, String endDate) throws NeptuneException;
	public Boolean hasMPWithTrackingSites() throws NeptuneException;
}
