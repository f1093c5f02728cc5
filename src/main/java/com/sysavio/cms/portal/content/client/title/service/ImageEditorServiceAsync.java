/*
 * Callback form of ImageEditorService. The Void callback only reports whether saving the
 * SaveImageRequest succeeded.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Asynchronous equivalent of {@link ImageEditorService}.
 * 
 * 
 */
public interface ImageEditorServiceAsync {

	void saveImage(SaveImageRequest saveImageRequest, AsyncCallback<Void> callback);

}
