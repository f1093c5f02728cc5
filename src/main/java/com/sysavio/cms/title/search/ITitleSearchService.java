package com.sysavio.cms.title.search;

import java.util.List;

import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortingInfo;
import com.ericsson.cms.search.TitleSearchResult;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.workflow.core.service.Service;

/**
 * Searches the stored titles of the given partners (lookup name cms/TitleSearchServiceProxy/local, or this
 * type in the ServiceRegistry). Each result row holds the values of the columns, in their order.
 *
 * @throws IllegalArgumentException (each method) when the criteria or the quick-search text cannot be read
 */
public interface ITitleSearchService extends Service
{
    /**
     * Uses the filter's own quick-search text, criteria, sort, page and mode. A null mode searches
     * master titles.
     */
    TitleSearchResult getSearchResults(TitleFilter filter, List<? extends Number> partnerIds, List<SearchColumn> columns);

    /**
     * A quick search without criteria. The mode picks the index that is searched.
     */
    TitleSearchResult getTitlesQuickSearch(String text, List<? extends Number> partnerIds, PagingInfo pageInfo,
        SortingInfo sortInfo, List<SearchColumn> columns, CriteriaMode mode);

    /**
     * A quick search restricted by the filter's criteria, with its sort, page and mode.
     */
    TitleSearchResult getTitlesQuickSearchWithAdditionalFilters(String text, TitleFilter filter,
        List<? extends Number> partnerIds, List<SearchColumn> columns);
}
