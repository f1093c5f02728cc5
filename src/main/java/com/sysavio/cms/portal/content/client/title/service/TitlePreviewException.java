/*
 * A NeptuneException subtype with no fields of its own, built either empty or with a message
 * handed to the superclass.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

public class TitlePreviewException extends NeptuneException {
	private static final long serialVersionUID = 6271748950076833281L;

	public TitlePreviewException() {
	}

	public TitlePreviewException(String message) {
		super(message);
	}
}
