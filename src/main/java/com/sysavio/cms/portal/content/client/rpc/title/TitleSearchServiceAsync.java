/*
 * Async twin of TitleSearchService. The UISearchResult, String, asset list and Integer results
 * each arrive through an AsyncCallback parameter.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UiAsset;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;

import java.util.List;

public interface TitleSearchServiceAsync {
	/**
	 * This parameter is named columns here but searchColumns in the sync method. That is harmless
	 * because GWT matches methods by name and parameter types, so only the order and types of the
	 * parameters must stay aligned.
	 */
	void getTitles(UITitleFilter titleFilter, List<UiColumn> columns, AsyncCallback<UISearchResult> callback);
	void performExportToExcel(UITitleFilter titleFilter, List<UiColumn> columns, AsyncCallback<String> callback);
	void getAssetInfo(Long titleId, List<UiColumn> cols, AsyncCallback<List<UiAsset>> callback);
	void getMaxResultWindow(String indexName, AsyncCallback<Integer> callback);
}
