/*
 * Callback interface through which GWT dispatches a title search event.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.event.shared.EventHandler;

public interface TitleSearchHandler extends EventHandler{
	
	void search(TitleSearchEvent evt);
}
