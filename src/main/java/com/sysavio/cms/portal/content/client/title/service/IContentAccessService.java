/*
 * GWT RPC contract that returns a file's content as a String for a given file name.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Resolved relative to the GWT module base URL.
 */
@RemoteServiceRelativePath("service/content/title/IContentAccessService")
public interface IContentAccessService extends RemoteService {
    String getFileContent(String filename) throws NeptuneException;
}
