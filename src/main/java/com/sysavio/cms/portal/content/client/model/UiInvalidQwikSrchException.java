package com.sysavio.cms.portal.content.client.model;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

/**
 * Throw when quik field is invalid.
 */
public class UiInvalidQwikSrchException extends NeptuneException {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero parameter constructor.
	 */
	public UiInvalidQwikSrchException() {
	}

	/**
	 * Parameterized constructor.
	 * @param message The message to accompany the exception.
	 */
	public UiInvalidQwikSrchException(String message) {
		// This extends NeptuneException directly, so a catch of UiSearchException will not catch
		// it.
		super(message);
	}
}
