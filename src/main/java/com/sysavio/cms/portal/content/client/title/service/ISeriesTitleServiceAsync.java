/*
 * Client-side GWT RPC contract for series and episode data, from series info and season lists to
 * episode search columns and series association. Each call returns at once and passes its result,
 * or any server failure, to the AsyncCallback given last.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.title.model.series.UISeasonListItem;
import com.sysavio.cms.portal.content.client.title.model.series.UISeriesInfo;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;

import java.util.List;

public interface ISeriesTitleServiceAsync {

	/**
	 * @see com.sysavio.cms.portal.content.client.title.service.ISeriesTitleService#getSeriesTitleInfos(Long)
	 */
	public void getSeriesTitleInfos(Long titleId, AsyncCallback<UISeriesInfo> callback);

	/**
	 * The series is looked up by name, while the other calls use numeric IDs.
	 */
	public void getSeasonList(String seriesName, AsyncCallback<List<UISeasonListItem>> callback);
	
	/**
	 * Episode rows come back as a generic search result rather than a typed list, so they can be
	 * shown with the columns from getEpisodeSearchColumns.
	 */
	public void getEpisodeTitles(Long epId, Long seasonId, AsyncCallback<UISearchResult> callback);
	
	public void getEpisodeSearchColumns(AsyncCallback<List<UiColumn>> callback);
	
	/**
	 * The Void callback only signals completion or failure, and onSuccess receives null.
	 */
	public void associateTitleToSeries(Long titleId, Long seriesMasterId, Long selectedSeason, AsyncCallback<Void> callback);
	
	public void disassociateTitleFromSeries(Long titleId, AsyncCallback<Void>callback);
}
