package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.model.UIKeyFrames;

/**
 * Asynchronous equivalent of {@link KeyframesService}.
 * 
 */
public interface KeyframesServiceAsync {
	
	/**
	 * Asynchronous version of {@link KeyframesService#hasKeyframesImageURIs(Long, Long)}.
	 * 
	 * @param titleId the title ID to use
	 * @param assetId the asset ID to use
	 * @param callback callback for this call - should return true if there are keyframe images for the given title and asset, false otherwise
	 */
	public void hasKeyframesImageURIs(Long titleId, Long assetId, AsyncCallback<Boolean> callback);
	
	/**
	 * Asynchronous version of {@link KeyframesService#getPagedKeyframesImageURIs(Long, Long, int, int, int)}.
	 * 
	 * @param titleId the title ID to use
	 * @param assetId the asset ID to use
	 * @param pageIndex the current page that should be displayed
	 * @param pageSize the number of keyframe images that should be displayed per page
	 * @param keyframeStepping the granularity with which keyframe images should pull (ie 5 would mean to pull every 5th keyframe in the entire list)
	 * @param callback callback for this call - should return the collection of keyframe images to be shown on any given page
	 */
	public void getPagedKeyframesImageURIs(Long titleId, Long assetId, int pageIndex, int pageSize, int keyframeStepping, AsyncCallback<UIKeyFrames> callback);

}
