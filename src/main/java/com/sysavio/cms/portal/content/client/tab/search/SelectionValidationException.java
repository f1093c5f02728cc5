/*
 * Checked exception that carries only a message, for a selection failing validation.
 */
package com.sysavio.cms.portal.content.client.tab.search;

public class SelectionValidationException extends Exception {

	private static final long serialVersionUID = -1L;

	public SelectionValidationException(String message) {
		super(message);
	}
	
}
