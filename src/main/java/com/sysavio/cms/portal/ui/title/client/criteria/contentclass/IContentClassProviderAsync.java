/*
 * Client-side asynchronous form of the content-class service; the ContentClassInfo arrives through
 * the callback.
 */
package com.sysavio.cms.portal.ui.title.client.criteria.contentclass;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Asynchronous counterpart of IContentClassProvider.
 */
public interface IContentClassProviderAsync
{
    void getContentClassInfo(AsyncCallback<ContentClassInfo> callback);
}
