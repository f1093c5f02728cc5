/*
 * An exception type for a search that cannot be found, with an optional message.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

public class SearchNotFoundException extends NeptuneException {

	public SearchNotFoundException() {
		super();
	}

	public SearchNotFoundException(String msg) {
		super(msg);
	}

	private static final long serialVersionUID = 1L;

	
}
