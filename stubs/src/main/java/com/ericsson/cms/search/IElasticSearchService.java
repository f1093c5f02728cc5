// Stand-in for the outside product's search index client (com.ericsson.cms.search), which cannot be had.
package com.ericsson.cms.search;

import com.ericsson.cms.criteria.ExpNode;
import com.sysavio.workflow.core.service.Service;

/**
 * Searches an index of titles.
 */
public interface IElasticSearchService extends Service
{
    /**
     * @param criteria what the rows must match (null: everything)
     * @throws IllegalArgumentException when the query text cannot be read
     */
    TitleSearchResult advancedSearch(ExpNode criteria, SearchParameters parameters);
}
