/*
 * Async twin of ITitleBasicSearchFieldProvider, which hands each field list to an AsyncCallback of
 * List<UiBasicSearchField>.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UiBasicSearchField;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;

import java.util.List;

public interface ITitleBasicSearchFieldProviderAsync {
	void getBasicSearcFields(UiCriteriaMode uiCriteriaMode,	AsyncCallback<List<UiBasicSearchField>> callback);
	void getInPlaceSearchFields(AsyncCallback<List<UiBasicSearchField>> callback);
}
