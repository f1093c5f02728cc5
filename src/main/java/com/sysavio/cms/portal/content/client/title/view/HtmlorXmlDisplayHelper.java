package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.user.client.Window;

/**
 * This is the helper class for deciding whether to display the xml as html or plain text
 */
public class HtmlorXmlDisplayHelper {
    /**
     * Depending on which browser we are displaying the title xml in, we use html or plain text:
     * only chrome uses html, all other browsers use plain text.
     * @return true if the xml should be displayed as html
     */    
    public static  boolean useHtml(){
        // Lower-cased so the match ignores case; any agent string containing "chrome" counts,
        // including other browsers that put it in theirs.
        String userAgent = Window.Navigator.getUserAgent().toLowerCase();

        if (userAgent.contains("chrome")) {            
            return true;
        }
        else {
            return false;
        } 
    }
}
