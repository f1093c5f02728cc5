package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.title.model.UIKeyFrames;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Service interface to retrieve keyframes files
 * 
 */
@RemoteServiceRelativePath("service/content/title/KeyframesService")
public interface KeyframesService extends RemoteService {

	/**
	 * Query whether there are any keyframe image URIs
	 * @param titleId the title ID to use
	 * @param assetId the asset ID to use
	 * @return true if there are keyframe images for the given title and asset, false otherwise
	 * @throws NeptuneException
	 */
	public Boolean hasKeyframesImageURIs(Long titleId, Long assetId) throws NeptuneException;

	/**
	 * Query paged keyframe images
	 * @param titleId the title ID to use
	 * @param assetId the asset ID to use
	 * @param pageIndex the current page that should be displayed
	 * @param pageSize the number of keyframe images that should be displayed per page
	 * @param keyframeStepping the granularity with which to pull keyframe images on any given page
	 * @return the collection of keyframe images to be shown on any given page
	 * @throws NeptuneException
	 */
	public UIKeyFrames getPagedKeyframesImageURIs(Long titleId, Long assetId, int pageIndex, int pageSize, int keyframeStepping) throws NeptuneException;
	
}
