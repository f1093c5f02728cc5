/*
 * A NeptuneException subtype with no state of its own, built with no arguments or with a message
 * passed to the superclass.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

public class TitleFileIOException extends NeptuneException {
	private static final long serialVersionUID = -6789390807057294394L;

	public TitleFileIOException() {
	}

	public TitleFileIOException(String message) {
		super(message);
	}
}
