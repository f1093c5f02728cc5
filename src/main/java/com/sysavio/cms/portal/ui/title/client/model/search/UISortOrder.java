package com.sysavio.cms.portal.ui.title.client.model.search;

/**
 * Sort order of a title search.
 */
public enum UISortOrder
{
    /**
     * UiSortInfo uses DESCENDING when no order is given.
     */
    ASCENDING, DESCENDING
}
