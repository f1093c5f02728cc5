package com.sysavio.cms.portal.content.client.tab.search;

/**
 * This class is used to hold the constant strings that identify some of the
 * special pre-defined search columns.
 */
public class SearchSpecialColumns
{
    /**
     * These values are compared against search column identifiers, so they must match the
     * identifiers used for those columns exactly.
     */
    public static final String ID_COLUMN = "id";
    
    public static final String THUMBNAIL_COLUMN = "thumbnail";
    
    public static final String QUICK_INFO_COLUMN = "quickInfo";
    
    public static final String STATUS = "status";
    
    public static final String DISTRIBUTION_STATUS = "distributionStatus";
    
    public static final String PROCESSING_STATUS = "processingStatus";
}
