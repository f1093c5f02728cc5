package com.sysavio.cms.portal.content.client.exception;

import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

public class CustomFieldDeleteValidationException extends NeptuneException {

	private static final long serialVersionUID = 1L;

	
	/**
	 * No-argument constructor needed for GWT RPC serialization.
	 */
	public CustomFieldDeleteValidationException() {}

	/**
	 * Instantiates a new custom field delete validation exception.
	 * 
	 * @param message the message
	 */
	public CustomFieldDeleteValidationException(String message)
	{
		super(message);
	}	

	
}
