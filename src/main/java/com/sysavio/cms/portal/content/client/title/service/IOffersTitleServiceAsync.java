/*
 * Asynchronous side of the offers title service: two calls fetch search column setups, and the
 * rest fetch, add, remove, stage and clear titles for an offer.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;

import java.util.List;

public interface IOffersTitleServiceAsync {
    //ui related
    void getRefTitleSearchColumns(AsyncCallback<List<UiColumn>> callback);
    void getInPlaceSearchColumns(AsyncCallback<List<UiColumn>> callback);
    
    //server related
    void getReferenceTitles(boolean loadAll, List<Long> whereClause, AsyncCallback<UISearchResult> asyncCaback);
    /**
     * The first argument carries the ids of the titles to add, matching titleIds in the
     * synchronous method.
     */
    void addTitlesToOffer(List<Long> whereClause, Long titleId, AsyncCallback<Void> asyncCaback);
    void removeTitleFromOffer(Long titleId1, Long titleId2, AsyncCallback<Void> asyncCaback);
    void parseSelectedTitlesToOfferMetadata(List<Long> selectedTitleIds, AsyncCallback<Void> asyncCaback);
    void getSelectedAddingTitles(AsyncCallback<List<Long>> asyncCallback);
    /**
     * Completes with no value; the callback only signals success or failure.
     */
    void clearSelectedAddingTitles(AsyncCallback<Void> resetAllCheckboxesCallBack);
    void getOfferTitles(boolean loadAll, Long titleId, AsyncCallback<UISearchResult> asyncCaback);
}
