/*
 * GWT RPC contract for checking, setting and removing a title's link to a category; each call can
 * fail with NeptuneException.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Resolved against the GWT module base URL, so the server servlet has to be mapped to this path.
 */
@RemoteServiceRelativePath("service/content/title/ICategoryTitleService")
public interface ICategoryTitleService extends RemoteService {
    boolean isTitleAssociated(long titleId) throws NeptuneException;
    
    void associateTitleAndCategory(long titleId, String categoryId) throws NeptuneException;
    
    void disassociateTitle(long titleId) throws NeptuneException;
}
