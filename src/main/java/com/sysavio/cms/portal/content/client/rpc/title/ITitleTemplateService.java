/*
 * Declares RPCs that list template names as strings, either all of them or those filtered by an
 * annotation string. A further RPC sends a work-order create message for titles and a tracking
 * site, returning a WorkOrderCreateResponse.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.rpc.WorkOrderCreateResponse;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

@RemoteServiceRelativePath("service/content/titleTemplateProvider")
public interface ITitleTemplateService extends RemoteService {
	public List<String> getTemplates() throws NeptuneException;
	public List<String> getTemplatesWithAnnotation(String annotation) throws NeptuneException;
	public WorkOrderCreateResponse sendWorkOrderCreateMessage(List<Long> titleIds, String trackingSite) throws NeptuneException;
}
