package com.sysavio.cms.portal.content.client.title.view;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.PageFeature;

/**
 * <code>TitlePageHelper</code> is used to set page number and check page start index.
 */
public class TitlePageHelper {
    public static final int MAX_TITLE_COUNT = 1000000; // 1 Million
    
    /**
     * Set page number and check page start index.
     * 
     * @param pageFeature the page feature
     * @return true if page start index is bigger than MAX_TITLE_COUNT or over the limit after adding the page size
     */
    public static boolean enhancePageFeature(PageFeature pageFeature) {

        boolean exceedMaxPage = false;
        // Page numbers start at 1: page 3 with size 50 starts at index 100.
        int pageStartIndex = (pageFeature.getPageNumber() - 1) * pageFeature.getPageSize();
        // The second test catches a page that starts below the limit but runs past it, such as
        // start 999990 with size 50.
        if (pageStartIndex >= MAX_TITLE_COUNT || (pageStartIndex + pageFeature.getPageSize()) > MAX_TITLE_COUNT) {
            // Pages past the limit are reset to the first page, and the true result tells the
            // caller this happened.
            pageFeature.setPageNumber(1);
            exceedMaxPage = true;
        }

        return exceedMaxPage;
    }
    
    
}
