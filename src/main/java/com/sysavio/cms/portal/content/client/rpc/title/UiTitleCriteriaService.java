/*
 * Declares RPCs that save, load, list and delete saved title searches, and that store or read
 * column preferences for each UiCriteriaMode. Saved searches are addressed by int ids:
 * saveTitleSearch returns one, and getTitleSearch, deleteTitleSearch and deleteTitleSearches take
 * them. getTitleSearches takes a start value, a count, a sort field and a mode.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearchBase;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;
import java.util.Set;

@RemoteServiceRelativePath("service/title/uiTitleCriteriaService")
public interface UiTitleCriteriaService extends RemoteService {
	public int saveTitleSearch(UITitleSearch titleSearch) throws NeptuneException;
	public UITitleSearch getTitleSearch(int criteriaId) throws NeptuneException;
	public List<UITitleSearchBase> getTitleSearches(int start, int numberToReturn, String sortField, UiCriteriaMode mode) throws NeptuneException;
	public void deleteTitleSearch(int id) throws NeptuneException;
	public void deleteTitleSearches(Set<Integer> ids) throws NeptuneException;
	/**
	 * Neither this method nor getSearchColumnPreferences declares NeptuneException, so neither can
	 * pass that checked exception to the caller.
	 */
	public void saveSearchColumnsAsPreference(SearchColumnPreference prefs, UiCriteriaMode modes);
	public SearchColumnPreference getSearchColumnPreferences(UiCriteriaMode mode);
}
