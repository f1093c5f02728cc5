package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.title.view.msooverrideshistory.UIMSOOverridesHistoryRequest;
import com.sysavio.cms.portal.content.client.title.view.msooverrideshistory.UIMSOOverridesHistoryResponse;
import com.sysavio.cms.portal.ui.title.client.msooverrides.UIMSO;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Service to retrieve data for the title metadata override history view.
 * 
 */
@RemoteServiceRelativePath("service/content/title/ITitleMSOOverridesHistoryService")
public interface ITitleMSOOverridesHistoryService extends RemoteService{

	/**
	 * Gets MSOs associated with the given title.
	 * 
	 * @param titleId ID of the title
	 * @return MSOs associated with the title.
	 * @throws NeptuneException if any error occurred.
	 */
	public List<UIMSO> getMSOs(long titleId) throws NeptuneException;

	/**
	 * Looks up the audit records associated with a title, based on the search criteria supplied in the UIMSOOverridesHistoryRequest.
	 * Does history lookups to get available filter criteria and if the filter criteria has already been applied, audit records.
	 * @param request Search criteria.
	 * @return An auditResponse response which contains records and additional filter search criteria that can be applied
	 */
	public UIMSOOverridesHistoryResponse getMSOOverridesHistory(final UIMSOOverridesHistoryRequest request)
			throws NeptuneException;
}
