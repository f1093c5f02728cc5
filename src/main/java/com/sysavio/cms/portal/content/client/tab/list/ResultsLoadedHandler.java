package com.sysavio.cms.portal.content.client.tab.list;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handles the outcome of a search: exactly one of these methods is called for each fired event.
 */
public interface ResultsLoadedHandler extends EventHandler {

    /**
     * Called by the {@link ResultsLoadedEvent} (which fires upon the completion 
     * of the next search) to handle necessary tasks.
     */
    void resultsLoaded();
    
    /**
     * Called by the {@link ResultsLoadedEvent} (which fires upon failure of the 
     * next search) to handle necessary tasks.
     * 
     * @param      caught      The error carried by the fired 
     *                         {@link ResultsLoadedEvent}.
     */
    void resultsFailedToLoad(Throwable caught);
}
