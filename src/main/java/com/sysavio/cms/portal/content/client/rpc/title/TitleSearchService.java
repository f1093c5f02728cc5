/*
 * Declares title search RPCs. A filter plus chosen columns yields either a UISearchResult or an
 * export result as a String, and the service also returns asset rows for one title and an Integer
 * looked up by index name.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UiAsset;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

@RemoteServiceRelativePath("service/content/titleSearchService")
public interface TitleSearchService extends RemoteService {
	UISearchResult getTitles(UITitleFilter titleFilter, List<UiColumn> searchColumns) throws NeptuneException;
	String performExportToExcel(UITitleFilter titleFilter, List<UiColumn> columns) throws NeptuneException;
	List<UiAsset> getAssetInfo(Long titleId, List<UiColumn> cols) throws NeptuneException;
	/**
	 * Unlike the other methods, this one declares no NeptuneException, so it cannot pass that
	 * checked exception to the caller.
	 */
	Integer getMaxResultWindow(String indexName);
}
