// Stand-in for the outside product's search index client (com.ericsson.cms.search), which cannot be had.
package com.ericsson.cms.search;

/**
 * The indexes: master titles, series titles, the seasons of series, site titles.
 */
public enum ElasticSearchIndexType
{
    MASTER, SERIES, SEASON, SITE
}
