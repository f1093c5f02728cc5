package com.sysavio.cms.portal.ui.title.client.model.search;

/**
 * Where a search field or column lives: the title's asset metadata, the title record itself or
 * the title's distribution site. The names match the backend search field types one to one.
 */
public enum UIFieldType
{
    /**
     * Renaming a constant breaks its match with the backend field type.
     */
    ASSET, PMM_TITLE, SITE
}
