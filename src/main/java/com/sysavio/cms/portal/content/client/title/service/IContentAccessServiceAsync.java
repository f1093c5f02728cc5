/*
 * Asynchronous form of the content service; the String arrives through the callback.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface IContentAccessServiceAsync {
    void getFileContent(String filename, AsyncCallback<String> asyncCallback);
}
