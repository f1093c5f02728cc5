/*
 * GWT RPC contract that saves uploaded file assets for a title and returns the upload info.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.title.model.UploadedFileTitleInfo;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Core functions of the view file for save file uploaded.
 */
@RemoteServiceRelativePath("service/content/title/IFileUploadViewService")
public interface IFileUploadViewService extends RemoteService {
    /**
     * Takes boxed Long values for the title id and duration plus a list of job URI strings;
     * failures surface as NeptuneException.
     */
    UploadedFileTitleInfo saveUploadedFileAssets(Long titleId, Long duration,
                                                 List<String> jobURIs) throws NeptuneException;
}
