/*
 * Serves the portal's title searches. getTitles looks up the caller's partner ids and converts the
 * requested columns. It then runs one of three back-end searches, chosen by the type of the
 * filter's root node, and turns each result row into a record of display fields flagged as offer
 * or not. getAssetInfo fetches one title's assets, keeps only those whose chain of owning assets
 * reaches an owner id of 0 within the results, and maps their asset-type columns to fields. The
 * back-end collaborators are looked up lazily on first use and cached in instance fields.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortingInfo;
import com.ericsson.cms.search.TitleSearchResult;
import com.ericsson.cms.search.util.ElasticSearchSettingsUtil;
import com.ericsson.cms.search.util.ElasticSearchUtil;
import com.ericsson.cms.sites.core.ISiteManager;
import com.sysavio.cms.portal.content.client.model.NoPartnersException;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.model.UISearchResultRec;
import com.sysavio.cms.portal.content.client.model.UiAsset;
import com.sysavio.cms.portal.content.client.model.UiField;
import com.sysavio.cms.portal.content.client.model.UiInvalidQwikSrchException;
import com.sysavio.cms.portal.content.client.rpc.title.TitleSearchService;
import com.sysavio.cms.portal.content.server.search.export.TitleSearchExportService;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterQuickSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterQuickSearchListNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.server.search.UiTitleFilterService;
import com.sysavio.cms.portal.ui.title.server.util.UiColumnValueHelper;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.cms.title.search.ITitleSearchService;
import com.sysavio.cms.title.search.entities.AssetSearchInfo;
import com.sysavio.cms.title.search.entities.UnauthorizedUserException;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.content.contentclass.service.ContentClassPersistenceException;
import com.sysavio.content.contentclass.service.IContentClassService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.search.AssetInfoProvider;
import com.sysavio.watchpoint.pmm.title.search.SearchPartnerProvider;
import com.sysavio.watchpoint.pmm.title.search.TitleSearchWorkFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TitleSearchServiceImpl 
	implements TitleSearchService, NeptuneRemoteService
{ 

	/**
	 * Each of these stays null until its getter first fills it; after that the getter reuses it.
	 */
	private ITitleSearchService   searchService;
	private ISiteManager         siteManager;
	private IContentClassService contentClassService;
	private AssetInfoProvider    assetInfoProvider;
	/**
	 * A single export service shared by every instance, obtained once when the class is loaded.
	 */
	private static TitleSearchExportService tses = TitleSearchExportService.getInstance();
	
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getRelativePath()
	 */
	@Override
	public String getRelativePath()
	{
		return "service/content/titleSearchService";
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService#getServiceImplementation()
	 */
	@Override
	public Class<?> getServiceImplementation()
	{
		return getClass();
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.TitleSearchService#getTitles(com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter, java.util.List)
	 */
	@Override
	public UISearchResult getTitles(
		final UITitleFilter titleFilter, 
		final List<UiColumn> columns
		) throws NeptuneException
	{
		NeptuneAuthorizationManager.isAuthorized(new String []{"AssetManagement_View"});
		// The user name is the only input to the partner lookup, so results are limited to that
		// user's partners.
		String userName = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
		List<Integer> partnerIds;
		try
		{
			// When the lookup rejects the user as unauthorized, the client gets
			// NoPartnersException instead of the lookup's own exception.
			partnerIds = SearchPartnerProvider.getParnterIds(userName);
		}
		catch (UnauthorizedUserException e1)
		{
			throw new NoPartnersException();
		}
		
		// The conversion keeps the columns in order, so search column i matches UI column i; the
		// row loop reads row.getCSVs(i) on that basis.
		List<SearchColumn> searchColumns = convertSeachColumns(columns);
		
		List<UISearchResultRec> uiTitles = new ArrayList<UISearchResultRec>();
		TitleSearchResult searchResults = null;
	
		UiTitleFilterService utfs = new UiTitleFilterService();
		
		// There are three paths: a plain quick search with explicit paging and sorting, a quick
		// search narrowed by the converted filter, or a full filter search. On every path any
		// back-end exception is rethrown as UiInvalidQwikSrchException carrying only its message.
		if (titleFilter.getRootNode() instanceof UITitleFilterQuickSearch)
		{
			// Any mode other than SERIES, including null, searches in MASTER mode.
			CriteriaMode criteriaMode = UiCriteriaMode.SERIES == 
										titleFilter.getCriteriaMode()
										? CriteriaMode.SERIES
										: CriteriaMode.MASTER;
			
			String searchText = 
				((UITitleFilterQuickSearch) titleFilter.
					                         getRootNode()).getSearchText();
		
			// Only this path builds paging and sorting here, from the client's start index, max
			// count and sort info.
			PagingInfo pagingInfo = new PagingInfo(
					titleFilter.getPageInfo().getStartIndex(),
					titleFilter.getPageInfo().getMaxCount());
			SortingInfo sInfo 
				= utfs.convertSortInfo(titleFilter.getSortInfo());
				
			try
			{
				searchResults = 
					getSearchService().getTitlesQuickSearch(searchText, 
													   partnerIds, 
													   pagingInfo,
													   sInfo,
													   searchColumns,
													   criteriaMode);
			}
			catch (Exception ex)
			{
				throw new UiInvalidQwikSrchException(ex.getMessage());
			}
	
		}
		else if (titleFilter.getRootNode() instanceof UITitleFilterQuickSearchListNode)
		{
			TitleFilter filter = new TitleFilter();
			// The converter fills the new filter in place from the UI filter.
			utfs.convertTitleFilter(filter, titleFilter);
			
			String searchText = 
				((UITitleFilterQuickSearchListNode) titleFilter.
						getRootNode()).getSearchText();
			
			try
			{
				searchResults = 
					getSearchService().getTitlesQuickSearchWithAdditionalFilters(searchText, 
                                                                            filter,
                                                                            partnerIds,
                                                                            searchColumns);
			}
			catch (Exception ex)
			{
				throw new UiInvalidQwikSrchException(ex.getMessage());
			}
	
		}
		else
		{
			TitleFilter filter = new TitleFilter();
			utfs.convertTitleFilter(filter, titleFilter);
			
			try
			{
				searchResults = getSearchService().getSearchResults(filter, 
				                                                partnerIds, 
				                                                searchColumns);
			}
			catch (Exception ex)
			{
				throw new UiInvalidQwikSrchException(ex.getMessage());
			}
		}
		
		// The total is narrowed to int when the result is built at the end, so it must fit in an
		// int.
		long count = searchResults.getCount();
		

		// If the offer id can't be read, the stack trace is printed and the id keeps its starting
		// value of 0.
		Long offerContentClassId = new Long(0);
		try
		{
			offerContentClassId = getContentClassService().getOfferContentClassId();
		}
		catch (ContentClassPersistenceException e)
		{
			e.printStackTrace();
		}
		
		for (TitleSearchResult.SearchRow row : searchResults.getRows())
		{
			List<UiField> fields = new ArrayList<UiField>();
			// This stays 0 unless contentClassId is one of the requested columns; it is compared
			// with the offer id after the column loop.
			Long contentClassId = new Long(0);
		
			for (int i = 0; i < columns.size(); i++)
			{
				UiColumn uiCol = columns.get(i);
			
				// The row's value at column position i is normalised by the helper according to
				// that column's data type.
				String value = UiColumnValueHelper.
					processColumnValue(uiCol.getDataType().toString(),
						   			   row.getCSVs(i));
				
				// Asset columns keep their section name. The distributionSiteId site column gives
				// two fields: the site's name under the column's display name, and the raw id
				// under the display name SiteID. Any other column gives one field.
				if (uiCol.getFieldType().equals(UIFieldType.ASSET))
				{
					fields.add(
						new UiField(
							uiCol.getName(),
							uiCol.getSectionName(),
							uiCol.getDisplayName(),
							value));
				}
				else if (uiCol.getFieldType().equals(UIFieldType.SITE) &&
	                	uiCol.getName().equals("distributionSiteId")) {
	            
					// value must parse as an int site id, otherwise parseInt throws
					// NumberFormatException.
					String siteName = getSiteManager().getSite(Integer.parseInt(value)).getName();
	
					fields.add(
						new UiField(
							uiCol.getName(),
							uiCol.getDisplayName(),
							siteName));
					
					fields.add(
							new UiField(
								uiCol.getName(),
								"SiteID",
								value));
				}
				else
				{
					fields.add(
							new UiField(
								uiCol.getName(),
								uiCol.getDisplayName(),
								value));
					
				}
				
				if (uiCol.getName().equals("contentClassId"))
				{
					// A non-numeric value makes parseLong throw NumberFormatException.
					contentClassId = Long.parseLong(value);
					
				}
				
			}
			
			// Long.equals compares by value, so an id of 5 against an offer id of 5 gives true
			// even when the two objects are different.
			boolean isOffer = contentClassId.equals(offerContentClassId);
			
						
			// Each record is keyed by the row's id and carries its fields in column order.
			UISearchResultRec uiObj = new UISearchResultRec(row.getId(), 
														fields,
														isOffer); 
			
			uiTitles.add(uiObj);
		}
		
		return new UISearchResult((int)count, uiTitles, 
			searchResults.hasMoreResults());
	}
	
	/**
	 * Converts the UI columns to search columns, replacing the generic
	 * status update time column with the key for the given site.
	 */
	public static List<SearchColumn> 
	convertSeachColumns(
		final List<UiColumn> uiColumns, 
		final int siteId
		)
	{
		List<SearchColumn> result = new ArrayList<>();
		for (UiColumn uiCol : uiColumns)
		{
			String colName = uiCol.getName(); 
			
			/*
			 * The client uses a generic "statusUpdateTime" column. We don't
			 * send it as is though because its value changes depending on the 
			 * site the user is on. So if it is specified then the service
			 * changes it to the key for the current site.
			 */
			if (colName.equals("statusUpdateTime"))
			{
				colName = 
					ElasticSearchUtil.createSiteStatusUpdatedTimeKey(siteId);
			}
			
			// FieldType.valueOf needs the UI field type to have a constant of the same name in
			// FieldType; otherwise it throws IllegalArgumentException.
			SearchColumn sc =
				new SearchColumn(uiCol.getSectionName(),
						colName,
						FieldType.valueOf(uiCol.getFieldType().name()),
						uiCol.getDataType().name(),
						uiCol.isMultiValued()
						);
			
			// Only a true quick-info flag is copied; when it is false, the SearchColumn keeps its
			// own default.
			if (uiCol.isQuickInfoField())
			{
				sc.setQuickInfoField(true);
			}
			
			result.add(sc);
		}
		
		return result;
	}
	
	/**
	 * Converts the UI columns to search columns.
	 */
	public static List<SearchColumn> 
	convertSeachColumns(
		final List<UiColumn> uiColumns 
		)
	{
		// This is the same mapping as the site-aware overload, except that statusUpdateTime is
		// passed on unchanged.
		List<SearchColumn> result = new ArrayList<>();
		for (UiColumn uiCol : uiColumns)
		{
			SearchColumn sc =
				new SearchColumn(uiCol.getSectionName(),
						uiCol.getName(),
						FieldType.valueOf(uiCol.getFieldType().name()),
						uiCol.getDataType().name(),
						uiCol.isMultiValued()
						);
			
			if (uiCol.isQuickInfoField())
			{
				sc.setQuickInfoField(true);
			}
			
			result.add(sc);
		}
		
		return result;
	}


	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.TitleSearchService#performExportToExcel(com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter, java.util.List)
	 */
	@Override
	public String performExportToExcel(final UITitleFilter titleFilter,
										final List<UiColumn> columns) throws NeptuneException {
		// The export work is handed to the shared export service, and the string it returns goes
		// back to the client.
		return tses.addEntry(titleFilter, columns);
	}
		
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.TitleSearchService#getAssetInfo(java.lang.Long, java.util.List)
	 */
	@Override
	@Transactional
	public List<UiAsset> getAssetInfo(Long titleId, List<UiColumn> columns) throws NeptuneException {

		// Unlike getTitles, this path makes no authorization or partner lookup.
		List<UiAsset> results = new ArrayList<>();
		
		/* Build search criteria */
		List<SearchColumn> searchColumns = convertSeachColumns(columns);
		
		/* Make the call to get the asset information. */
		List<AssetSearchInfo> searchResults = getAssetInfoProvider().getAssetInfo(titleId, searchColumns);
		
		// This drops any asset whose owning asset is missing from the results, whether directly or
		// through its own owner.
		searchResults = filterDeletedAssets(searchResults);
		
		/* Now that the search results are filtered we can go through the found assets.*/
		Iterator<?> assetIterator = searchResults.iterator();
		while (assetIterator.hasNext()) {
			AssetSearchInfo asi = (AssetSearchInfo)assetIterator.next();
			List<UiField> fields = new ArrayList<>();
			
			Iterator<?> colIter = columns.iterator();
			while(colIter.hasNext()) {
				UiColumn col = (UiColumn)colIter.next();
				// Only ASSET-type columns become fields; each field's value is read from the
				// asset's metadata map under the column name.
				if (col.getFieldType().equals(UIFieldType.ASSET)) {
					String xpath = col.getName();
					String displayName = col.getDisplayName();
					String value = asi.getMetaDataFields().get(col.getName());
					UiField field = new UiField(xpath, displayName, value);
					fields.add(field);
				}
			}
			UiAsset ui = new UiAsset(asi.getAssetId(), asi.getAssetType(), fields);
			results.add(ui);
		}
		
		return results;
	}

	/**
	 * Makes repeated passes over the assets not yet accepted. Each pass accepts any asset with
	 * owner 0, or whose owner is already accepted. The loop stops after a pass that accepts
	 * nothing. Example with input [B owned by A, A with owner 0, C owned by missing D]: pass 1
	 * accepts A only, pass 2 accepts B, pass 3 accepts nothing, so the result is [A, B] and C is
	 * dropped. An empty input returns an empty list after one pass.
	 */
	private List<AssetSearchInfo> filterDeletedAssets(List<AssetSearchInfo> asiList) {
		// This list will have the final search info.
		List<AssetSearchInfo> filteredAssets = new ArrayList<AssetSearchInfo>();

		// This list will initially have everything from the search results but 
		// as we pick items and add their children we will remove them.
		List<AssetSearchInfo> asiTempList = new ArrayList<AssetSearchInfo>();
		asiTempList.addAll(asiList);

		// This starts as true so that the first pass runs.
		boolean added = true;
		while (added == true) {
			added = false;
			// First lets remove anything that we might have added in the 
			// previous iteration.
			Iterator<AssetSearchInfo> filteredIter = filteredAssets.iterator();
			// Removing assets that are already accepted shortens the later passes; the contains
			// check below would skip them anyway.
			while (filteredIter.hasNext()) {
				AssetSearchInfo asi = filteredIter.next();
				asiTempList.remove(asi);
			}

			Iterator<AssetSearchInfo> assetIter = asiTempList.iterator();

			while (assetIter.hasNext()) {
				AssetSearchInfo asi = assetIter.next();

				// only add it if is already hadn't been added
				if (filteredAssets.contains(asi) == false) {
					// Add it if it is a root asset or its owning
					// asset has already been added.
					if (hasParent(asi, filteredAssets) == true) {
						filteredAssets.add(asi);
						added = true;
					}
				}
			}
		}

		return filteredAssets;
	}

	/**
	 * Returns true for a root asset (owning id 0), or when an accepted asset's id equals the
	 * owning id. For example, an owning id of 7 is matched only once the asset with id 7 has been
	 * accepted.
	 */
	private boolean hasParent(AssetSearchInfo asi, List<AssetSearchInfo> filteredAssets) {
		boolean hasParent = false;
		if (asi.getOwningAssetId() == 0) {
			hasParent = true;
		} else {
			Iterator<AssetSearchInfo> filteredIter = filteredAssets.iterator();
			while (filteredIter.hasNext()) {
				AssetSearchInfo filteredAsi = filteredIter.next();
				// If the filtered asset list includes the owning asset 
				// then we have a parent.
				if (asi.getOwningAssetId() == filteredAsi.getAssetId()) {
					hasParent = true;
					break;
				}
			}
		}
		return hasParent;
	}

	/**
	 * Will return the title search service.
	 * @return the title search service.
	 */
	private ITitleSearchService getSearchService() {
		// Looked up once by name through InjectionUtil, then cached in the field for later calls.
		if (searchService == null)
			searchService = InjectionUtil.injectInstance("cms/TitleSearchServiceProxy/local", ITitleSearchService.class);
		return searchService;
	}
	
	/**
	 * Will return the site manager service.
	 * @return the site manager service.
	 */
	private ISiteManager getSiteManager() {
		if (siteManager == null)
			siteManager = InjectionUtil.injectInstance("cms/SiteManager/local", ISiteManager.class);
		return siteManager;
	}
	
	/**
	 * Will return the content class service.
	 * @return the content class service.
	 */
	private IContentClassService getContentClassService() {
		if (contentClassService == null)
			contentClassService = InjectionUtil.injectInstance("cms/ContentClassService/local", IContentClassService.class);
		return contentClassService;
	}	
	/**
	 * Will return the asset information provider.
	 * @return the asset information provider.
	 */
	private AssetInfoProvider getAssetInfoProvider() {
		// Created through the factory rather than by injection, then cached in the field.
		if (assetInfoProvider == null) {
			assetInfoProvider = TitleSearchWorkFactory.createAssetInfoProvider();
		}
		return assetInfoProvider;
	}
		
	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.rpc.title.TitleSearchService#getMaxResultWindow(java.lang.String)
	 */
	@Override
	public Integer getMaxResultWindow(String indexName) {
		// Returns the index setting as the settings utility reports it, without any authorization
		// call.
		return ElasticSearchSettingsUtil.getIndexMaxResultWindow(indexName);
	}

}
