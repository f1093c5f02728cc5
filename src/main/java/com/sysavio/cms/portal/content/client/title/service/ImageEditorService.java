package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Service interface for saving edited images.
 * 
 */
@RemoteServiceRelativePath("service/content/title/ImageEditorService")
public interface ImageEditorService extends RemoteService {

	/**
	 * Save image to the file system, overwriting its content or creating a new file altogether
	 * 
	 * @param saveImageRequest {@link SaveImageRequest} request
	 * @throws NeptuneException if any error occurs
	 */
	public void saveImage(SaveImageRequest saveImageRequest) throws NeptuneException;

}
