/*
 * Async twin of UiTitleCriteriaService. Each result arrives through the trailing AsyncCallback,
 * with Void used for the delete calls and the preference save.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearchBase;

import java.util.List;
import java.util.Set;

public interface UiTitleCriteriaServiceAsync {
	/**
	 * The sync method returns a primitive int, but the callback is typed Integer because generic
	 * type arguments must be reference types. The saved id therefore reaches onSuccess boxed.
	 */
	public void saveTitleSearch(UITitleSearch sc, AsyncCallback<Integer> callback);
	public void getTitleSearch(int criteriaId, AsyncCallback<UITitleSearch> callback);
	public void getTitleSearches(int start, int numberToReturn, String sortField, UiCriteriaMode mode, AsyncCallback<List<UITitleSearchBase>> callback);
	public void deleteTitleSearch(int id, AsyncCallback<Void> callback);
	public void deleteTitleSearches(Set<Integer> ids, AsyncCallback<Void> callback);
	public void saveSearchColumnsAsPreference(SearchColumnPreference colPrefs, UiCriteriaMode mode, AsyncCallback<Void> callback);
	public void getSearchColumnPreferences(UiCriteriaMode mode, AsyncCallback<SearchColumnPreference> callback);
}
