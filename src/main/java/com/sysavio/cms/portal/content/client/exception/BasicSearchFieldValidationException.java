package com.sysavio.cms.portal.content.client.exception;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

public class BasicSearchFieldValidationException extends NeptuneException {

	/**
	 * Fixed so serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No-argument constructor needed for GWT RPC serialization.
	 */
	public BasicSearchFieldValidationException(){}

	/**
	 * Instantiates a new basic search validation exception.
	 * 
	 * @param message The message to display to the user.
	 */
	public BasicSearchFieldValidationException(String message)
	{
		super(message);
	}
	
}
