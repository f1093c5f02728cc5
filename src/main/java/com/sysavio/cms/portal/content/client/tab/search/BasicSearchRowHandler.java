/*
 * Receives the row named by a dispatched BasicSearchRowEvent so it can be removed.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.event.shared.EventHandler;

public interface BasicSearchRowHandler extends EventHandler {
	void handleRowRemove(BasicSearchRow row);
}
