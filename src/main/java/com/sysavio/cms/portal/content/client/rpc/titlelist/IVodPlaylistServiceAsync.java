/*
 * Asynchronous GWT pair of the title-list lookup service; the callback receives the id-to-name
 * map.
 */
package com.sysavio.cms.portal.content.client.rpc.titlelist;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

public interface IVodPlaylistServiceAsync {
	public void getTitlelistsOfType(String titlelistType, String searchText, AsyncCallback<Map<Long, String>> callback);
}
