/*
 * GWT RPC contract at service/content/specService that returns a table model for a named
 * specification, or throws NeptuneException.
 */
package com.sysavio.cms.portal.content.client.rpc;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.model.UiTable;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

@RemoteServiceRelativePath("service/content/specService")
public interface SpecificationService extends RemoteService {

	UiTable getTable(String specName) throws NeptuneException;

}
