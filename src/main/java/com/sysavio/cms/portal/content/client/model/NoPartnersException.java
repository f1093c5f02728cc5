package com.sysavio.cms.portal.content.client.model;

/**
 * Throw when advanced search is requested and no partners are selected.
 *
 */
public class NoPartnersException extends UiSearchException {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero argument constructor.
	 */
	public NoPartnersException() {
	}

	/**
	 * Parameterized constructor.
	 * @param message The message to be accompanied with the exception.
	 */
	public NoPartnersException(String message) {
		// Callers that catch UiSearchException also catch this, since it extends it rather than
		// NeptuneException directly.
		super(message);
	}
}
