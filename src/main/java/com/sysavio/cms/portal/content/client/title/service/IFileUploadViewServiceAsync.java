/*
 * Asynchronous counterpart with the same arguments, which delivers the result or the failure
 * through the callback.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.model.UploadedFileTitleInfo;

import java.util.List;

/**
 * The asynchronous counterpart of <code>IFileUploadViewService</code>.
 */
public interface IFileUploadViewServiceAsync {
    /**
     * GWT pairs this with the synchronous method by name and matching parameters, followed by the
     * callback.
     */
    void saveUploadedFileAssets(Long titleId, Long duration, List<String> jobURIs,
                                AsyncCallback<UploadedFileTitleInfo> callback);
}
