/*
 * Supplies series and season pick lists from the Elasticsearch index. When the single instance is
 * created, it reads the series and season label xpaths from preferences, checks them against the
 * data type mapping and converts them to index keys. getSeriesList and getSeasonList request those
 * keys as the label field, substitute a generated label when a row has none, and sort the items.
 * Seasons are filtered by the series document id that getSeriesList places in each series item.
 */
package com.sysavio.cms.portal.content.server.title.series;

import com.ericsson.cms.criteria.ExpList;
import com.ericsson.cms.criteria.ExpValue;
import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.LogicalOperator;
import com.ericsson.cms.criteria.PredicateRightValue;
import com.ericsson.cms.search.ElasticSearchIndexType;
import com.ericsson.cms.search.IElasticSearchService;
import com.ericsson.cms.search.SearchParameters;
import com.ericsson.cms.search.TitleSearchResult;
import com.ericsson.cms.search.util.ElasticSearchUtil;
import com.sysavio.cms.portal.content.client.title.model.series.UISeasonListItem;
import com.sysavio.cms.portal.content.client.title.model.series.UISeriesListItem;
import com.sysavio.cms.portal.content.server.infoprovider.PreferenceProvider;
import com.sysavio.metadatamanager.util.DataTypeMappingReader;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;
import com.sysavio.workflow.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SeriesFieldsBuilder {
	private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");
	/**
	 * Empty until the constructor runs; after that each holds an index key built by fixXPath
	 * rather than the raw xpath.
	 */
	private String seriesLabelXpath = "";
	private String seasonLabelXpath = "";

	public static final String SERIES_ID_XPATH = "series_identifier";
	public static final String SEASON_ID_XPATH = "season_identifier";
	
	private static SeriesFieldsBuilder instance;

	public static synchronized SeriesFieldsBuilder getInstance() {
		if ( instance == null) {
			instance = new SeriesFieldsBuilder();
		}
		return instance;
	}
	
	/**
	 * Throws if either xpath is missing or invalid, so getInstance stores nothing and retries on
	 * its next call.
	 */
	private SeriesFieldsBuilder() {
		readXpathsForSeriesIdentifiers();
	}
	
	/** Builds list of objects describing available series. */
	public List<UISeriesListItem> getSeriesList(Long partnerId) throws Exception {
		List<UISeriesListItem> seriesItems = new ArrayList<UISeriesListItem>();
		IElasticSearchService service = ServiceRegistry.getDefault()
				.lookup(IElasticSearchService.class);
		SearchParameters params = new SearchParameters();
		params.setTitleIndexType(ElasticSearchIndexType.SERIES);
		// A single request with page size 2000; no further pages are fetched here.
		params.setPageSize(2000);
		// A null partnerId leaves the search unrestricted by partner.
		if (partnerId != null) {
            params.setPartnerIds(new long[]{partnerId});
        }
		// The field order sets the column indexes read below: 0 is the document id and 1 is the
		// label.
		params.setFields(Arrays.asList(
				new SearchParameters.FieldInfo("documentId", "integer"),
				new SearchParameters.FieldInfo(seriesLabelXpath, "string")));
		TitleSearchResult results = service.advancedSearch(null, params);
		for (TitleSearchResult.SearchRow row : results.getRows()) {
			String seriesDocId = row.getFirstValueAsString(0);
			String label = row.getFirstValueAsString(1);
			// A blank label is replaced using the row id, e.g. id 42 gives "Series (id: 42)".
			if (label == null || label.trim().isEmpty()) {
				label = "Series (id: " + row.getId() + ")";
			}
			seriesItems.add(new UISeriesListItem(row.getId(), label, seriesDocId));
		}
		Collections.sort(seriesItems);
		return seriesItems;
	}

	/** Builds list of objects describing available seasons. */
	public List<UISeasonListItem> getSeasonList(String seriesDocId) throws Exception 
	 {
		List<UISeasonListItem> seasonItems = new ArrayList<UISeasonListItem>();
		// A null or blank id returns an empty list without searching.
		if (seriesDocId == null || seriesDocId.trim().isEmpty()) {
			// return empty list
			return seasonItems;
		}
		IElasticSearchService service = ServiceRegistry.getDefault()
				.lookup(IElasticSearchService.class);
		SearchParameters params = new SearchParameters();
		params.setTitleIndexType(ElasticSearchIndexType.SEASON);
		params.setPageSize(1000);
		// Only the label is requested, so it is read at index 0.
		params.setFields(Arrays.asList(
				new SearchParameters.FieldInfo(seasonLabelXpath, "string")));
		// restriction on series
            PredicateRightValue predicate = new PredicateRightValue();
            // Matches seasons whose seriesDocumentId equals the given id, compared as an integer;
            // the predicate is the only node under the root.
            predicate.setFieldLeft("seriesDocumentId");
            predicate.setDataType("integer");
            predicate.setFieldTypeLhs(FieldType.PMM_TITLE);
            predicate.setOperator(LogicalOperator.EQUAL);
            predicate.setValue(seriesDocId);
            ExpList rootNode = new ExpList();
            ExpValue valNode = new ExpValue(predicate);
            rootNode.addItem(valNode);
		
		TitleSearchResult results = service.advancedSearch(rootNode, params);
		for (TitleSearchResult.SearchRow row : results.getRows()) {
			String label = row.getFirstValueAsString(0);
			if (label == null || label.trim().isEmpty()) {
				// The localized fallback label is filled with the row id.
				label = messageUtil.getMessageValue("labelSeasson", row.getId());
			}
			seasonItems.add(new UISeasonListItem(row.getId() + "", label));
		}
		Collections.sort(seasonItems);
		return seasonItems;
	}
	
	private void readXpathsForSeriesIdentifiers() {
		PreferenceProvider parmsConfFile = new PreferenceProvider();
		Map<String, String> defParms = parmsConfFile.getSeriesIdentifiers();

		if (defParms != null) {
			// Keys are compared ignoring case, and any other keys are ignored; if two keys differ
			// only in case, the one visited last wins.
			Object[] keys = defParms.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				String key = (String) keys[i];
				String value = defParms.get(key);
				if (key.equalsIgnoreCase(SERIES_ID_XPATH))
					seriesLabelXpath = value;
				else if (key.equalsIgnoreCase(SEASON_ID_XPATH))
					seasonLabelXpath = value;
			}
		}
		// Both xpaths are validated in their raw form before either is converted.
		if ( seriesLabelXpath.isEmpty() || seasonLabelXpath.isEmpty()) {
			throw new RuntimeException("Error reading property file for Series identifier xpaths.");
		} else {
			validateXpath(seriesLabelXpath);
			validateXpath(seasonLabelXpath);
			seriesLabelXpath = fixXPath(seriesLabelXpath);
			seasonLabelXpath = fixXPath(seasonLabelXpath);
		}
	}
	
	private void validateXpath(String xpath){
		// Only xpaths containing "/Fields" are checked, and the part from "/Fields" on must have a
		// known data type; other xpaths pass unchecked.
		int ndx = xpath.indexOf("/Fields");
		if ( ndx >= 0) {
			xpath = xpath.substring(ndx).trim();
			String type = DataTypeMappingReader.getInstance().determineDataType(xpath);
			if ( type == null ) {
				throw new RuntimeException("Invalid xpath in seriesidentifiers.properties.");
			} 
		}
	}
	
	/*
	 * Transforms xpath to the key used within the elastic search index.
	 * The part before "/Fields" is upper-cased and placed under "/SERIES";
	 * without such a part the asset path is "/SERIES".
	 */
	private static String fixXPath(String xpath){
		if ( xpath == null)
			return null;
		// Example: "season/Fields/Title" gives asset path "/SERIES/SEASON" and field path
		// "/Fields/Title". "series/Fields/X" gives "/SERIES/SERIES", because "/SERIES" lacks the
		// trailing slash. An xpath starting with "/Fields" has index 0, so it keeps "/SERIES" and
		// the whole xpath as the field path.
		String assetPath = "/SERIES", fieldPath = xpath;
		int idx = xpath.indexOf("/Fields");
		if ( idx > 0){
			assetPath = xpath.substring(0, idx).toUpperCase();
			if ( !assetPath.startsWith("/"))
				assetPath = "/"+assetPath;
			if ( !assetPath.startsWith("/SERIES/"))
				assetPath = "/SERIES" + assetPath;
			fieldPath = xpath.substring(idx);
		}
		
		return ElasticSearchUtil.createElasticSearchKey(assetPath, fieldPath);
	}

	


}
