package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * Offer title operations. The selected-title calls keep a selection between separate RPC calls, so
 * the order of calls matters: parse, then get, then clear.
 */
@RemoteServiceRelativePath("service/content/title/IOffersTitleService")
public interface IOffersTitleService extends RemoteService {
    /**
     * Get the list of the titles which can be added to the offer
     * @param loadAll
     * @param whereClause
     * @return
     * @throws NeptuneException 
     */
    UISearchResult getReferenceTitles(boolean loadAll, List<Long> whereClause) throws NeptuneException;
    
    /**
     * Add the selected titles to the offer 
     * @param titleIds
     * @param titleId
     * @throws NeptuneException 
     */
    void addTitlesToOffer(List<Long> titleIds, Long titleId) throws NeptuneException;
    
    /**
     * Remove the selected title from the offer 
     * @param titleId1
     * @param titleId2
     * @throws NeptuneException
     */
    void removeTitleFromOffer(Long titleId1, Long titleId2) throws NeptuneException;
    
    /**
     * Set the selected titles for the offer.
     * 
     * @param selectedTitleIds
     * @throws NeptuneException 
     */
    void parseSelectedTitlesToOfferMetadata(List<Long> selectedTitleIds) throws NeptuneException;
    
    /**
     * Get the selected titles for the offer.
     * 
     * @return List<Long> selected title ids
     */
    List<Long> getSelectedAddingTitles();
    
    /**
     * Clear the selected titles for the offer
     */
    void clearSelectedAddingTitles();
    
    /**
     * Get the title objects from offer 
     * @param loadAll
     * @param titleId
     * @return
     * @throws NeptuneException 
     */
    UISearchResult getOfferTitles(boolean loadAll, Long titleId) throws NeptuneException;
    
    /**
     * Setup the columns list for the  Add Reference Titles Modal dialog search box. 
     *  
     * @return a list of Ui column object. 
     */
    List<UiColumn> getRefTitleSearchColumns();

    /**
     * Setup the columns list for the  child title in place search box. 
     * 
     * @return a list of Ui column object. 
     * @throws NeptuneException 
     *           NeptuneException
     */
    List<UiColumn> getInPlaceSearchColumns() throws NeptuneException;
}
