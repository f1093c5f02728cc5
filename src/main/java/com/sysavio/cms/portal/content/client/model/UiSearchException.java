package com.sysavio.cms.portal.content.client.model;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Generic exception to throw for search specific exceptions.
 *
 */
public class UiSearchException extends NeptuneException  {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero parameter constructor.
	 */
	public UiSearchException() {
	}

	/**
	 * Parameterized constructor.
	 * @param message The message to be accompanied with the exception.
	 */
	public UiSearchException(String message) {
		// This is the base type for search errors such as NoPartnersException.
		super(message);
	}
}
