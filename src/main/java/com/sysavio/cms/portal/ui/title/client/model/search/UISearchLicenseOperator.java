package com.sysavio.cms.portal.ui.title.client.model.search;

/**
 * How a licence window is matched against a date range: the window is active at some time in
 * the range, or its start, or its end, falls in the range.
 */
public enum UISearchLicenseOperator
{
    /**
     * All three test a licence window against one date range.
     */
    ACTIVE_BETWEEN, START_BETWEEN, END_BETWEEN
}
