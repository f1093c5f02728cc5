/*
 * Callback form of IVideoPlayerService. Results, or a NeptuneException, arrive through the
 * AsyncCallback passed last.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.model.UIStillImage;
import com.sysavio.cms.portal.content.client.title.model.UIVideoPlayer;

import java.util.List;

/**
 * Asynchronous equivalent of {@link IVideoPlayerService}.
 * 
 */
public interface IVideoPlayerServiceAsync {

	public void getSettings(AsyncCallback<UIVideoPlayer> asyncCallback);

	/**
	 * The Void callback only reports whether image creation finished or failed.
	 */
	public void createImageFromVideoFile(Long titleId, Long assetId, String imagePath, String sourcePath, String imageSize, AsyncCallback<Void> callback);

	/**
	 * The still image list arrives through onSuccess.
	 */
	public void getStillImageURIs(Long titleId, Long assetId, AsyncCallback<List<UIStillImage>> asyncCallback);
	
	
}
