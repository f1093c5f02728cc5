package com.sysavio.cms.portal.content.client.title.service;

/**
 * An exception for handling a title that is deleted in the Title system.
 * 
 */
public class ReadDeletedTitleException extends TitleServiceException {

	/**
	 * Fixed so serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = 6568438043395430900L;

	/**
	 * Default constructor required by GWT.
	 */
	public ReadDeletedTitleException() {
	}

	/**
	 * Create an exception with the specified message.
	 * 
	 * @param message message
	 */
	public ReadDeletedTitleException(final String message) {
		// Passes true as the second argument to TitleServiceException.
		super(message, true);
	}
}
