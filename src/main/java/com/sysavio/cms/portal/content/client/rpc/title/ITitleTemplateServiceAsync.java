/*
 * Async twin of ITitleTemplateService. Each String list or WorkOrderCreateResponse is handed to
 * the trailing AsyncCallback.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.rpc.WorkOrderCreateResponse;

import java.util.List;

public interface ITitleTemplateServiceAsync {
	public void getTemplates(AsyncCallback<List<String>> callback);
	public void getTemplatesWithAnnotation(String annotation, AsyncCallback<List<String>> callback);
	public void sendWorkOrderCreateMessage(List<Long> titleIds, String trackingSite, AsyncCallback<WorkOrderCreateResponse> callback);
}
