package com.sysavio.cms.titlefilter;

/**
 * Which titles a search looks at: master titles (episodes, packages), series titles, or site titles.
 */
public enum CriteriaMode
{
    /**
     * The names are stored with saved searches and mapped to search index types by name, so
     * renaming a constant breaks both.
     */
    MASTER, SERIES, SITE
}
