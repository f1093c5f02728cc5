package com.sysavio.cms.portal.content.client.tab.list;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a search finishes. A non-null error marks it as a failure.
 */
public class ResultsLoadedEvent extends GwtEvent<ResultsLoadedHandler> {

    public final static Type<ResultsLoadedHandler> TYPE = new Type<ResultsLoadedHandler>();
    private Throwable caught;

    /**
     * Creates an event that signals the completion of the search.
     */
    public ResultsLoadedEvent() {
        super();
    }
    
    /**
     * Creates an event that signals the failure of a search.
     * 
     * @param      caught     The error caught.
     */
    public ResultsLoadedEvent(Throwable caught) {
        super();
        this.caught = caught;
    }

    /**
     * Exactly one handler method runs per event, chosen by whether an error was stored. An event
     * built with a null error counts as success.
     */
    protected void dispatch(ResultsLoadedHandler handler) {
        if (caught == null) {
            handler.resultsLoaded();
        } else {
            handler.resultsFailedToLoad(caught);
        }
    }

    public Type<ResultsLoadedHandler> getAssociatedType() {
        return TYPE;
    }
    
    /**
     * Returns the error caught.
     * 
     * @return      The error caught. 
     */
    public Throwable getError() {
        return caught;
    }
}
