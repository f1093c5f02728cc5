/*
 * Provides a remote UI service for reference and offer titles: it builds column lists for search
 * grids, loads titles by id through the title search service, and adds or removes titles from
 * offers through the title manager. The two loading methods request a view permission check,
 * resolve the user's partner ids, turn UI columns into search columns and run one id IN-query in
 * master or site mode. They then map the rows back to UI records in the caller's id order. A
 * static per-user map keeps titles validated for adding to an offer between calls, and both
 * back-end services are looked up lazily.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.criteria.ExpValue;
import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.LogicalOperator;
import com.ericsson.cms.criteria.PredicateRightValue;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortOrder;
import com.ericsson.cms.criteria.info.SortingInfo;
import com.ericsson.cms.search.TitleSearchResult;
import com.ericsson.cms.search.TitleSearchResult.SearchRow;
import com.sysavio.cms.portal.content.client.model.NoPartnersException;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleService;
import com.sysavio.cms.portal.content.server.title.offer.RefTitleSearchFieldProvider;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.server.util.UiColumnValueHelper;
import com.sysavio.cms.title.basicsearch.BasicSearchFieldProvider;
import com.sysavio.cms.title.basicsearch.InvalidBasicSearchPathException;
import com.sysavio.cms.title.search.ITitleSearchService;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.cms.title.search.entities.UnauthorizedUserException;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.core.TitleValidationException;
import com.sysavio.watchpoint.pmm.entities.TitleActionSource;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.title.search.SearchPartnerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.ejb.EJBException;

public class OffersTitleService implements IOffersTitleService, NeptuneRemoteService{
	
	/**
	 * Null until getSearchService first looks it up; always read it through that getter.
	 */
	private ITitleSearchService searchService;
	/**
	 * Null until getTitleManager first looks it up; always read it through that getter.
	 */
	private ITitleManager titleManager;
	/**
	 * Keyed by user name and shared by every instance of the service, so it is a concurrent map.
	 * parseSelectedTitlesToOfferMetadata fills an entry, getSelectedAddingTitles reads it and
	 * clearSelectedAddingTitles removes it.
	 */
	private static final Map<String, List<Long>> selectedTitlesByUser = new ConcurrentHashMap<String, List<Long>>();
	
	/**
	 * Page size of the single result page that getTitleInfos requests for one id lookup.
	 */
	private static final int MAX_PAGE_SIZE = 10000;
	
	public String getRelativePath() {
		return "service/content/title/IOffersTitleService";
	}

	public Class<?> getServiceImplementation() {
		return this.getClass();
	}
	
	@Override
	public List<UiColumn> getInPlaceSearchColumns() throws NeptuneException {
		List<BasicSearchField> bsf;
		try {
			// Uses master-mode basic search fields; a bad search path is rethrown keeping only its
			// message.
			bsf = BasicSearchFieldProvider.getInstance().getSearchFieldBase(CriteriaMode.MASTER, true);
		} catch (InvalidBasicSearchPathException e) {
			throw new NeptuneException(e.getMessage());
		}
		List<UiColumn> assetColumns = RefTitleSearchFieldProvider.getInstance().getColumnInfos(bsf);
		List<UiColumn> columns = new ArrayList<>();
		columns.add(RefTitleSearchFieldProvider.getInstance().getTitleStatusColumn());
		columns.addAll(assetColumns);
		return columns;
	}
	
	@Override
	public List<UiColumn> getRefTitleSearchColumns() {
		List<UiColumn> assetColumns = RefTitleSearchFieldProvider.getInstance().getColumnInfos();
		
		List<UiColumn> columns = new ArrayList<>();
		columns.add(RefTitleSearchFieldProvider.getInstance().getTitleStatusColumn());
		columns.addAll(assetColumns);
		// Inserted after addAll, at index 2, so distribution status becomes the third column,
		// after title status and the first asset column. This needs at least one asset column,
		// otherwise add throws IndexOutOfBoundsException.
		columns.add(2,RefTitleSearchFieldProvider.getInstance().getDistributionStatusColumn());
		return columns;
	}

	@Override
	public UISearchResult getReferenceTitles(boolean isSiteTitle, List<Long> refTitleIds) throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized(new String[]{"AssetManagement_View"});
		List<UISearchResultRec> uiTitles = new ArrayList<>();
		
		// Partner ids are resolved before the empty check, so a user without partners gets
		// NoPartnersException even for an empty id list.
		List<Long> partnerIds = getPartnerIds();
		if (refTitleIds == null || refTitleIds.isEmpty()) {
			return new UISearchResult(uiTitles.size(),uiTitles, false);
		}
		List<UiColumn> columns = getUiColumns();
		List<SearchColumn> searchColumns =convertSearchColumns(columns);
		// Each id goes into the IN list once, for example [5, 3, 5] is queried as [5, 3].
		List<Long> searchIds = refTitleIds.stream().distinct().collect(Collectors.toList());
		
		TitleSearchResult results = getTitleInfos(isSiteTitle, searchIds, partnerIds, searchColumns);
		List<SearchRow> searchResults = results.getRows();
		
		// Use a lookup in the next step for performance and consider that there may be duplicate ids
		// going into the IN queries, but a map will consolidate them anyway.
		Map<Long, UISearchResultRec> lu = new HashMap<>(searchResults.size());
		for (SearchRow row : searchResults) {
			List<UiField> fields = new ArrayList<>();
			searchResultToUiSearchResult(columns, row, fields);
			UISearchResultRec uiObj = new UISearchResultRec(row.getId(), fields);
			lu.put(row.getId(), uiObj);
		}
		
		// Walks the original list so records follow the caller's order and repeat for duplicates:
		// [5, 3, 5] yields records 5, 3, 5. Ids the search did not return, for example ones
		// filtered out by partner, are dropped.
		for(Long id : refTitleIds) {
			if(lu.get(id) != null) {
				uiTitles.add(lu.get(id));
			}
		}
		// The total is the requested count, duplicates and unfound ids included: 3 ids with 2
		// found gives total 3 and 2 records. getOfferTitles instead reports the number of records
		// returned.
		return new UISearchResult(refTitleIds.size(), uiTitles, false);
	}

	/**
	 * Maps UnauthorizedUserException for the current user to NoPartnersException.
	 */
	private List<Long> getPartnerIds() throws NoPartnersException {
		String userName = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
		try {
			List<Long> partnerIds = SearchPartnerProvider.getParnterIds(userName);
			return partnerIds;
		} catch (UnauthorizedUserException e) {
			throw new NoPartnersException();
		}
	}

	@Override
	public UISearchResult getOfferTitles(boolean isSiteTitle, Long referenceTitleId) throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized(new String[]{"AssetManagement_View"});
		List<Long> offerTitleIds;
		try {
			// Validation failures are rethrown with the message of their cause.
			offerTitleIds = getTitleManager().getOfferIds(referenceTitleId);
		}  catch (TitleValidationException e) {
			e.printStackTrace();
			throw new NeptuneException(e.getCause().getMessage());
		} 
		List<UISearchResultRec> uiTitles = new ArrayList<>();
		if (offerTitleIds == null || offerTitleIds.isEmpty()) {
			return new UISearchResult(uiTitles.size(), uiTitles, false);
		}
		
		List<UiColumn> columns = getUiColumns();
		List<SearchColumn> searchColumns =convertSearchColumns(columns);
		
		// Unlike getReferenceTitles, partners are resolved only after an offer is known to have
		// titles.
		List<Long> partnerIds = getPartnerIds();
		TitleSearchResult results = getTitleInfos(isSiteTitle, offerTitleIds, partnerIds, searchColumns);
		List<SearchRow> searchResults = results.getRows();
		
		// Use a lookup in the next step for performance and consider that there may be duplicate ids
		// going into the IN queries, but a map will consolidate them anyway.
		Map<Long, UISearchResultRec> lu = new HashMap<>(searchResults.size());
		for (SearchRow row : searchResults) {
			List<UiField> fields = new ArrayList<>(columns.size());
			searchResultToUiSearchResult(columns, row, fields);
			// The extra true flag sets these records apart from the reference-title records built
			// without it.
			UISearchResultRec uiObj = new UISearchResultRec(row.getId(), fields, true);
			lu.put(row.getId(), uiObj);
		}
		
		// Records follow the order returned by the title manager, and offer ids missing from the
		// search result are skipped.
		for(Long id : offerTitleIds) {
			UISearchResultRec rec = lu.get(id);
			if(rec != null) {
				uiTitles.add(rec);
			}
		}
		return new UISearchResult(uiTitles.size(),uiTitles, false);
	}
		
	/**
	 * Column order is title status, distribution status, then asset columns. It must stay the same
	 * for convertSearchColumns and searchResultToUiSearchResult, because row values are read by
	 * position.
	 */
	private List<UiColumn> getUiColumns() {
		List<UiColumn> assetColumns = RefTitleSearchFieldProvider.getInstance().getColumnInfos();
		List<UiColumn> columns = new ArrayList<>();
		columns.add(RefTitleSearchFieldProvider.getInstance().getTitleStatusColumn());
		columns.add(RefTitleSearchFieldProvider.getInstance().getDistributionStatusColumn());
		columns.addAll(assetColumns);
		return columns;
	}
	/**
	 * Value i of the row belongs to column i. It is formatted by the column's data type, and asset
	 * columns also carry their section name.
	 */
	private void searchResultToUiSearchResult(List<UiColumn> columns, SearchRow row, List<UiField> fields) {
		for (int i = 0; i < columns.size(); i++) {
			UiColumn uiCol = columns.get(i);
			String value = UiColumnValueHelper.processColumnValue(uiCol.getDataType().toString(), row.getFirstValueAsString(i));
			if (uiCol.getFieldType().equals(UIFieldType.ASSET)) {
				fields.add(new UiField(uiCol.getName(),uiCol.getSectionName(), uiCol.getDisplayName(), value));
			} else {
				fields.add(new UiField(uiCol.getName(), uiCol.getDisplayName(), value));
			}
		}
	}	
	/**
	 * Site or master mode picks which title set is searched. Sorting by id ascending fixes the row
	 * order, and the partner ids limit the result to the user's partners.
	 */
	private TitleSearchResult getTitleInfos(boolean isSiteTitle, List<Long> titleIds, List<Long> partnerIds, List<SearchColumn> searchColumns) {
		TitleFilter filter = new TitleFilter();
		if(isSiteTitle)
			filter.setCriteriaMode(CriteriaMode.SITE);
		else
			filter.setCriteriaMode(CriteriaMode.MASTER);
		filter.setRootNode(getTitleIdsCriteria(titleIds));
		filter.setPageInfo(new PagingInfo(0, MAX_PAGE_SIZE));
		filter.setSortInfo(new SortingInfo("id",SortOrder.ASCENDING,null,FieldType.PMM_TITLE));
		return getSearchService().getSearchResults(filter, partnerIds, searchColumns);
	}
	
	private ExpValue getTitleIdsCriteria(List<Long> titleIds) {
		List<String> titleIdsStr = new ArrayList<String>();
		for(Long id : titleIds) {
			titleIdsStr.add(String.valueOf(id));
		}
		// Ids are passed as strings in an IN predicate on the integer id field.
		PredicateRightValue condition = new PredicateRightValue("id","",FieldType.PMM_TITLE,titleIdsStr,LogicalOperator.IN,"integer",false);
		return new ExpValue(condition);
	}
	
	private static List<SearchColumn> convertSearchColumns(List<UiColumn> uiColumns) {
		List<SearchColumn> result = new ArrayList<>();
		for (UiColumn uiCol : uiColumns) {
			// The UI field type name must match a FieldType constant, otherwise valueOf throws
			// IllegalArgumentException.
			SearchColumn sc = new SearchColumn(uiCol.getSectionName(), uiCol.getName(), FieldType.valueOf(uiCol.getFieldType().name()), uiCol.getDataType().name(), uiCol.isMultiValued());
			if (uiCol.isQuickInfoField()) {
				sc.setQuickInfoField(true);
			}
			result.add(sc);
		}
		return result;
	}
	
	private void addTitleToOffer(Long titleId, Long offerTitleId) throws NeptuneException {
		try{
			// Each addition is recorded with this service as its source and the current user as
			// its actor.
			getTitleManager().addTitleToOffer(titleId, offerTitleId, new TitleActionSource("Content Management", "Offer Title Service",getCurrentUser()));
		} catch (TitlePersistenceException | TitleValidationException e){
			// Persistence and validation failures become a NeptuneException without a message; EJB
			// failures pass on their cause's message.
			throw new NeptuneException();
		} catch (EJBException e) {
			throw new NeptuneException(e.getCause().getMessage());
		}
	}
	
	public void removeTitleFromOffer(Long titleId, Long offerTitleId) throws NeptuneException {
		try{
			List<Long> refTitlesList = getTitleManager().getReferencedTitleIdsFromOffer(offerTitleId);
			// An offer can reference the same title more than once, so removal runs once per
			// occurrence: a title listed twice gets two remove calls.
			int occurrences = Collections.frequency(refTitlesList, titleId);
			for(int i=0;i<occurrences;i++){
				getTitleManager().removeTitleFromOffer(titleId, offerTitleId, new TitleActionSource("Content Management", "Offer Title Service",getCurrentUser()));
			}
		} catch (TitlePersistenceException | TitleValidationException e){
			throw new NeptuneException();
		} catch (EJBException e) {
			throw new NeptuneException(e.getCause().getMessage());
		}
	}
	
	private String getCurrentUser(){
		// The authorization service is looked up again on every call rather than cached.
		IAuthorizationService service = InjectionUtil.injectInstance("cms/AuthorizationService/local", IAuthorizationService.class);
		String currentUser = service.getUserName();
		return currentUser;
	}
	
	public void addTitlesToOffer(List<Long> titleIds, Long offerTitleId) throws NeptuneException {
		// Titles are added one by one in list order. The first failure stops the loop, and titles
		// added before it are not undone here.
		for (Long titleId : titleIds) {
			addTitleToOffer(titleId, offerTitleId);
		}
	}

	@Override
	public void parseSelectedTitlesToOfferMetadata(List<Long> titleIds) throws NeptuneException {
		try{
			for(Long titleId : titleIds){
				// Every title is validated before anything is stored, so one failing title leaves
				// this user's earlier selection in place.
				getTitleManager().addTitleToOfferValidation(titleId);
			}
		} catch (EJBException e) {
			throw new NeptuneException(e.getCause().getMessage());
		}
		// A copy is stored, so later changes to the caller's list do not alter the selection.
		selectedTitlesByUser.put(getCurrentUser(), new ArrayList<Long>(titleIds));
	}

	@Override
	public List<Long> getSelectedAddingTitles() {
		List<Long> selected = selectedTitlesByUser.get(getCurrentUser());
		// Returns the stored list itself when present, otherwise a new empty list.
		return selected == null ? new ArrayList<Long>() : selected;
	}

	@Override
	public void clearSelectedAddingTitles() {
		// Discards the current user's selection; later reads return an empty list.
		selectedTitlesByUser.remove(getCurrentUser());
	}
	
	private ITitleSearchService getSearchService() {
		// Looked up by name on first use and reused afterwards.
		if (searchService == null) {
			searchService = InjectionUtil.injectInstance("cms/TitleSearchServiceProxy/local", ITitleSearchService.class);
		}
		return searchService;
	}
	
	private ITitleManager getTitleManager() {
		// Looked up by name on first use and reused afterwards.
		if (titleManager == null) {
			titleManager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class);
		}
		return titleManager;
	}

}
