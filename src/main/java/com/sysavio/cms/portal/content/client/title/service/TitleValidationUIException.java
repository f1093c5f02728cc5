/*
 * A NeptuneException that bundles a list of UITitleValidationMessage items with a fatal flag; the
 * four constructors differ in whether they set the list, the superclass message and the flag.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

public class TitleValidationUIException extends NeptuneException {
	private static final long serialVersionUID = 4304439955767232626L;

	private List<UITitleValidationMessage> messages;
	/**
	 * Stays false unless the three-argument constructor sets it.
	 */
	private boolean fatal = false;

	/**
	 * With this constructor messages stays null, so getValidationMessages returns null.
	 */
	public TitleValidationUIException() {
	}

	public TitleValidationUIException(List<UITitleValidationMessage> messages) {
		this.messages = messages;
	}

	public TitleValidationUIException(List<UITitleValidationMessage> messages,
			String message) {
		super(message);

		this.messages = messages;
	}
	
	public TitleValidationUIException(List<UITitleValidationMessage> messages,
			boolean isFatal, String message) {
		super(message);
		
		this.fatal = isFatal;
		this.messages = messages;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it affect this exception.
	 */
	public List<UITitleValidationMessage> getValidationMessages() {
		return messages;
	}

	public boolean isFatal() {
		return fatal;
	}
}
