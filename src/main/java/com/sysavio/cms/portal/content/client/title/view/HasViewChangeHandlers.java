package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Interface on views that know when they are changing
 */
public interface HasViewChangeHandlers {
	/**
	 * Adds a view change handler.
	 * 
	 * @param handler the handler
	 * @return the handler registration
	 */
	public HandlerRegistration addViewChangeHandler(ViewChangeHandler handler);

}
