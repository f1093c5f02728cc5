package com.sysavio.cms.portal.content.client.rpc.titlelist;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.Map;

/**
 * The path is resolved against the GWT module base URL, so the server servlet must be mapped at
 * the same relative path.
 */
@RemoteServiceRelativePath("service/content/vodPlaylistService")
public interface IVodPlaylistService extends RemoteService {
	/**
	 * This method returns a map of titlelist id and titlelist name for all the titlelists 
	 * of the given type
	 * @param titlelistType one of the values present in the enum {@link TitlelistType}
	 * @param searchText Partial titlelist name to narrow the search.
	 * @throws NeptuneException
	 */
	public Map<Long, String> getTitlelistsOfType(String titlelistType, String searchText) 
	throws NeptuneException;
}
