// Stand-in for the outside product's search index client (com.ericsson.cms.search), which cannot be had.
package com.ericsson.cms.search.util;

import com.sysavio.cms.titlefilter.CriteriaMode;

/**
 * Names of indexes and index fields.
 */
public class ElasticSearchUtil
{
    /**
     * Separates the asset path from the field path in the key of an asset field.
     */
    public static final String ASSET_FIELD_SEPARATOR = "#";

    private ElasticSearchUtil()
    {
    }

    /**
     * @return the key of a metadata field: the asset path (upper case, no leading "/"), "#" and the field path
     */
    public static String createElasticSearchKey(String assetPath, String fieldPath)
    {
        String path = assetPath == null ? "" : assetPath.trim().replaceAll("^/+|/+$", "").toUpperCase();
        return path + ASSET_FIELD_SEPARATOR + fieldPath;
    }

    /**
     * @return the key of the time a title's status on the site last changed
     */
    public static String createSiteStatusUpdatedTimeKey(int siteId)
    {
        return "site_" + siteId + "_statusUpdateTime";
    }

    public static String getElasticSearchIndexName(CriteriaMode mode)
    {
        return "titles_" + (mode == null ? CriteriaMode.MASTER : mode).name().toLowerCase();
    }
}
