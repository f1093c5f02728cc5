/*
 * Fetches the most recently modified master titles visible to the current user's partners and
 * packages them for the modified-titles portlet. getData checks authorization and resolves partner
 * ids. buildPortletData then assembles the search columns and runs one sorted, paged title search.
 * Each result row becomes a record holding status, formatted modification time, configured
 * metadata and an offer flag. The row parsing depends on a fixed column order: status first,
 * last-modified time second, then the table-configured columns. Services are looked up lazily and
 * cached in fields.
 */
package com.sysavio.cms.portal.content.server.portlet.modified;

import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortOrder;
import com.ericsson.cms.criteria.info.SortingInfo;
import com.ericsson.cms.search.TitleSearchResult;
import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.model.portlet.modified.ModifiedTitleRecord;
import com.sysavio.cms.portal.content.client.model.portlet.modified.ModifiedTitlesData;
import com.sysavio.cms.portal.content.client.model.portlet.modified.TitleMetadata;
import com.sysavio.cms.portal.content.client.portlet.modified.IModifiedTitlesListPortletService;
import com.sysavio.cms.portal.content.server.infoprovider.PreferenceProvider;
import com.sysavio.cms.title.search.ITitleSearchService;
import com.sysavio.cms.title.search.entities.UnauthorizedUserException;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.metadatamanager.util.DataTypeMappingReader;
import com.sysavio.neptune.util.GlobalDateFormatUtil;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.TitleValidationException;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.title.search.SearchPartnerProvider;
import com.sysavio.workflow.web.table.Column;
import com.sysavio.workflow.web.table.Table;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ModifiedTitlesListPortletServiceImpl implements NeptuneRemoteService, IModifiedTitlesListPortletService {

	private final static Logger logger = Logger.getLogger(ModifiedTitlesListPortletServiceImpl.class);
	
	
	/**
	 * Title Search Service
	 */
	private ITitleSearchService searchService;

	/**
	 * Asset Specification Manager
	 */
	private IAssetSpecificationManager specManager;
	private ITitleManager titleManager;
	
	/**
	 * This stays 0 in this class, so the paging always begins at the first row.
	 */
	private int startIndex = 0;
	private PreferenceProvider preferenceProvider;

	private static final int DEFAULT_MAX_COUNT = 10;

	/**
	 * Preference key whose value sets how many titles the portlet shows; getMaxTitleCount reads it
	 * through PreferenceProvider.
	 */
	private static final String MAX_TITLE_COUNT = "ContentComponent.portlets.titlesModified.total";

	/**
	 * Table URL that is used to lookup AssetTable
	 * metadata.
	 */
	private static final String TABLE_NAME = "title.portlet.Metadata";
	
	/**
     * String constant representing the lastModifiedTime property.
     */
    private static final String TITLE_LAST_MODIFIED_PROPERTY = "lastModifiedTime";
	
	/**
	 * String constant representing the status field.
	 */
	private static final String TITLE_STATUS_PROPERTY = "status";

	/**
	 * Getter for the service relative path
	 * {@inheritDoc}
	 */
	@Override
	public String getRelativePath() {
		return "service/content/portlet/IModifiedTitlesListPortletService";
	}

	@Override
	public Class<?> getServiceImplementation() {
		return this.getClass();
	}

	private int getStartIndex() {
		return startIndex;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ModifiedTitlesData getData() throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized(new String [] {"AssetManagement_View"});
		String userName = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
		List<Long> partnerIds;
		try {
			partnerIds = SearchPartnerProvider.getParnterIds(userName);
		} catch (UnauthorizedUserException e) {
			// Users rejected by the partner lookup get empty portlet data instead of an error.
			return new ModifiedTitlesData();
		}
		return buildPortletData(partnerIds);
	}

	/**
	 * Get maximum record count.  Value may be 1 to 10.
	 *
	 * @return int
	 */
	private int getMaxTitleCount() {
		String countStr = getPreferenceProvider().getInfo().get(MAX_TITLE_COUNT);
		try {
			// A missing value makes trim throw, and non-numeric text makes parseInt throw; both
			// reach the catch and yield 10. Examples: " 7 " gives 7, while "0" and "15" both give
			// 10.
			int count = Integer.parseInt(countStr.trim());

			if (count <= 0 || count > DEFAULT_MAX_COUNT) {
				return DEFAULT_MAX_COUNT;
			}

			return count;
		} catch (Exception ex) {
			return DEFAULT_MAX_COUNT;
		}
	}

	/**
	 * Gets table column specification.
	 *
	 * @return List
	 */
	private List<SearchColumn> getTableColumns() {
		// Create empty result.
		List<SearchColumn> result = new ArrayList<SearchColumn>();

		// Lookup asset table info
		Table table = this.getSpecManager().getTableConfiguration(TABLE_NAME);

		// Iterate columns.
		List<Column> cols = table.getColumns();
		// Which extra metadata columns are searched and returned comes from the table
		// configuration named by TABLE_NAME.
		for (Column c : cols) {
			String xpath = c.getParameter();
			String assetType = c.getTitleSection();
			String dataType = "string";
			
			// Columns whose sorting property is "metadata" become asset fields, with a data type
			// looked up from their xpath; all others stay title fields typed as string.
			boolean isMetaData = c.getSortingProperty().equals("metadata");
			FieldType fieldType = FieldType.PMM_TITLE;
			if(isMetaData) 
				fieldType = FieldType.ASSET;
			
			if( isMetaData )
				dataType = DataTypeMappingReader.getInstance().determineDataType(xpath);
			
			result.add(new SearchColumn(assetType, xpath, fieldType, dataType, false));
		}

		return result;
	}

	/**
	 * Builds portlet data.
	 * @return PortletData
	 */
	private ModifiedTitlesData buildPortletData(List<Long> partnerIds) {
		ModifiedTitlesData data = new ModifiedTitlesData();
		final List<SearchColumn> searchColumns = getColumns();

		// The filter carries no criteria object. Rows are limited by master mode, the partner ids
		// and paging, and ordered by last-modified time, newest first.
		TitleFilter tFilter = new TitleFilter(null, getSortInfo(), getPageInfo());
		tFilter.setCriteriaMode(CriteriaMode.MASTER);
		TitleSearchResult result = getSearchService().getSearchResults(tFilter, partnerIds, searchColumns);
		List<TitleSearchResult.SearchRow> searchRows = result.getRows();
		// Process the result.
		for(TitleSearchResult.SearchRow sr: searchRows) {
			// get the title id
			long titleId = sr.getId();
			// get the status
			String status = sr.getFirstValueAsString(0);
			
			// Field 1 holds the last-modified time as "yyyy-MM-dd HH:mm:ss" text and is
			// reformatted to the configured display format; if that fails, a warning is logged and
			// the row shows N/A.
			String lastModifedDateUI = "N/A"; 
			
			try {
				lastModifedDateUI = GlobalDateFormatUtil.changeDateTimeFormat(sr.getFirstValueAsString(1) , "yyyy-MM-dd HH:mm:ss" , GlobalDateFormatUtil.getDateTimeFormat());
			} catch (Exception e) {
				logger.warn("fail to format the last modified Date " + sr.getFirstValueAsString(1), e);
			}
			
			List<TitleMetadata> titleMetaData = new ArrayList<TitleMetadata>();
			// Fields from index 2 onward are paired with searchColumns at the same index, which
			// assumes the result fields follow the column order built in getColumns.
			for (int i = 2; i < sr.getFields().size(); i++) {
				String value = sr.getFirstValueAsString(i);
				String assetType = searchColumns.get(i).getSectionType();
				String xpath = searchColumns.get(i).getFieldName();
				titleMetaData.add(new TitleMetadata(xpath, value, assetType));
			}
			
			// The offer flag is looked up per row, so each title adds one title-manager call.
			Boolean isOffer = isOffer(titleId);
			
			ModifiedTitleRecord record = new ModifiedTitleRecord(titleId, titleMetaData, status, lastModifedDateUI, isOffer);

			data.addRecord(record);
		}

		return data;
	}

	/**
	 * Gets search columns.
	 *
	 * @return List
	 */
	private List<SearchColumn> getColumns() {
		// Order matters here: buildPortletData reads index 0 as the status and index 1 as the
		// last-modified time.
		List<SearchColumn> results = new ArrayList<SearchColumn>();
		
		// add the status property
		results.add(new SearchColumn("", TITLE_STATUS_PROPERTY, FieldType.PMM_TITLE, "string", false));
		// add the lastModifiedTime property, this is used for ordering
		results.add(new SearchColumn("", TITLE_LAST_MODIFIED_PROPERTY, FieldType.PMM_TITLE, "date", false));
		// add the table data
		results.addAll( getTableColumns() );
		
		return results;
	}

	/**
	 * Gets page info.
	 *
	 * @return PagingInfo
	 */
	private PagingInfo getPageInfo() {
		// Paging always uses start index 0 and the clamped preference count.
		return new PagingInfo(getStartIndex(), getMaxTitleCount());
	}

	/**
	 * Gets sort info.
	 *
	 * @return SortingInfo
	 */
	private SortingInfo getSortInfo() {
		// Marshal sort info.
		return new SortingInfo(
				TITLE_LAST_MODIFIED_PROPERTY,
				SortOrder.DESCENDING, null, FieldType.PMM_TITLE);
	}
	
	/**
	 * On TitleValidationException the stack trace is printed and the title is treated as not an
	 * offer.
	 */
	private Boolean isOffer(Long titleId) {
		Boolean isOfferTitle = false;
		try {
			isOfferTitle = getTitleManager().isOffer(titleId);
		} catch (TitleValidationException e) {
			e.printStackTrace();
		}
		return isOfferTitle;
	}

	/**
	 * Gets TitleSearchService.
	 *
	 * @return ITitleSearchService
	 */
	private ITitleSearchService getSearchService() {
		// Injected on the first call and cached, like the other service getters here.
		if (searchService == null) {
			searchService =
			InjectionUtil.injectInstance(
					"cms/TitleSearchServiceProxy/local",
					ITitleSearchService.class);
		}

		return searchService;
	}

	/**
	 * Gets AssetSpecificationManager.
	 *
	 * @return AssetSpecificationManager
	 */
	private IAssetSpecificationManager getSpecManager() {
		if (specManager == null) {
			specManager =
			InjectionUtil.injectInstance("cms/AssetSpecificationManager/local",
			IAssetSpecificationManager.class);
		}

		return specManager;
	}

	/**
	 * Getter for the titleManager
	 *
	 * @return the titleManager
	 */
	private ITitleManager getTitleManager() {
		if (titleManager == null) {
			titleManager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local",
					ITitleManager.class);
		}
		return titleManager;
	}

	/**
	 * Gets PreferenceProvider.
	 *
	 * @return PreferenceProvider
	 */	
	private PreferenceProvider getPreferenceProvider() {
		// Created on first use; each getMaxTitleCount call still reads the provider's info map
		// again.
		if (preferenceProvider == null) {
			preferenceProvider = new PreferenceProvider();
		}
		return preferenceProvider;
	}
}
