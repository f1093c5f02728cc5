/*
 * Synchronous GWT RPC contract for the title video player. It reads the player settings, captures
 * still images from a video asset and lists the still images already held for a title and asset.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.title.model.UIStillImage;
import com.sysavio.cms.portal.content.client.title.model.UIVideoPlayer;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Service interface for the video player.
 * 
 */
@RemoteServiceRelativePath("service/content/title/IVideoPlayerService")
public interface IVideoPlayerService extends RemoteService {

	/**
	  * Gets media player settings from CMS
  	 *
	 */
	public UIVideoPlayer getSettings() throws NeptuneException;
		
	/**
	 * Returns nothing, so success is known only from the absence of a NeptuneException. The image
	 * size is passed as a string.
	 */
	public void createImageFromVideoFile(Long titleId, Long assetId, String imagePath, String sourcePath, String imageSize) throws NeptuneException;
	
	/**
	 * Uses the same title and asset ID pair as createImageFromVideoFile.
	 */
	public List<UIStillImage> getStillImageURIs(Long titleId, Long assetId) throws NeptuneException;
	
	
}
