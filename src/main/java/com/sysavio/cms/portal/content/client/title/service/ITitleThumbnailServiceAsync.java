/*
 * Callback form of ITitleThumbnailService: the thumbnail path string arrives through onSuccess.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Asynchronous equivalent of {@link ITitleThumbnailService}.
 * 
 */
public interface ITitleThumbnailServiceAsync {

	/**
	 * The asset ID is the asset most recently selected for the title.
	 */
	public void getThumbnailPath(Long titleId, Long recentSelectedAssetId, AsyncCallback<String> callback);
}
