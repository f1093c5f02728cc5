// Stand-in for the outside product's search criteria model (com.ericsson.cms.criteria), which cannot be had.
package com.ericsson.cms.criteria.info;

/**
 * The direction of a sort.
 */
public enum SortOrder
{
    ASCENDING, DESCENDING
}
