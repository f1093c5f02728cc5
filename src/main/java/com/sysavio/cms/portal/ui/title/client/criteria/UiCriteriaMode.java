package com.sysavio.cms.portal.ui.title.client.criteria;

/**
 * What a title search looks for: episode (master) titles or series titles.
 */
public enum UiCriteriaMode
{
    /**
     * Adding or reordering constants changes their ordinal() values.
     */
    EPISODE, SERIES
}
