package com.sysavio.cms.portal.content.client;

/**
 * An interface for anchors to content portal pages.
 */

public interface Anchors {

    // ----------- content search page portal site map paths ----------------

    public static final String CONTENT_SEARCH_ANCHOR = "Content.Search";

    /**
     * The New and Edit paths below extend this list path by one dot-separated segment.
     */
    public static final String CONTENT_CLASS_LIST = "Content.ContentClass";
    public static final String CONTENT_CLASS_NEW = "Content.ContentClass.New";
    public static final String CONTENT_CLASS_EDIT = "Content.ContentClass.Edit";
}
