/*
 * Synchronous GWT RPC contract that resolves the thumbnail path shown for a title.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * Service proxy for handling title thumbnail views.
 * 
 */
@RemoteServiceRelativePath("service/content/title/ITitleThumbnailService")
public interface ITitleThumbnailService extends RemoteService {
	
	/**
	 * Unlike the other title services, this method has no throws clause.
	 */
	public String getThumbnailPath(Long titleId, Long recentSelectedAssetId);

}
