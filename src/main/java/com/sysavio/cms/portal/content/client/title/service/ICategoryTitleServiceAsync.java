/*
 * Asynchronous twin of the category service; each method mirrors the synchronous one and passes
 * its result to an AsyncCallback instead of returning it.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ICategoryTitleServiceAsync {
    void isTitleAssociated(long titleId, AsyncCallback<Boolean> asyncCallback);
    
    void associateTitleAndCategory(long titleId, String categoryId, AsyncCallback<Void> asyncCallback);
    
    void disassociateTitle(long titleId, AsyncCallback<Void> asyncCallback);
}
