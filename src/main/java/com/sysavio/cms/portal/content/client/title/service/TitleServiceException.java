/*
 * A NeptuneException that carries a message plus a flag telling whether that message is localized.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

public class TitleServiceException extends NeptuneException {
	private static final long serialVersionUID = 3634653048474094023L;
	
	private boolean localizedMessage = false;

	public TitleServiceException() {
	}

	/**
	 * Delegates with false, and the default constructor keeps the false initializer, so the flag
	 * is true only when passed explicitly.
	 */
	public TitleServiceException(String message) {
		this(message, false);
	}
	
	public TitleServiceException(String message, boolean localizedMessage) {
		super(message);
		this.localizedMessage = localizedMessage;
	}
	
	public boolean isLocalizedMessage() {
		return localizedMessage;
	}
}
