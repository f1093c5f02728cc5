/*
 * Declares the content component's menu labels as a GWT Constants interface. GWT.create builds an
 * implementation in which each method returns the current locale's text for the key that has the
 * method's name.
 */
package com.sysavio.cms.portal.content.client;

import com.google.gwt.i18n.client.Constants;

public interface ContentComponentConstants extends Constants
{
    String menuItemContent();

    String menuItemContentSearch();
    
    String menuItemContentCreate();
    
    String menuItemContentClass();
    
    String menuItemLookupKey();

    String menuItemContentSeriesSearch();

    String menuItemConfiguration();
    
    String menuItemCustomFields();
    
    String menuItemStandardFields();
}
