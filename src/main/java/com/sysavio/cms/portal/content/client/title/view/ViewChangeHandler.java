package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.event.shared.EventHandler;

/**
 * The basic interface for event listeners/handlers for view changes.
 */
public interface ViewChangeHandler extends EventHandler {
	
	/**
	 * This method is fired when a view change occurs.
	 */
	public void onViewChange(ViewChangeEvent event);
}
