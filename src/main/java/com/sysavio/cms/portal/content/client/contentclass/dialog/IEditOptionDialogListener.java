package com.sysavio.cms.portal.content.client.contentclass.dialog;

/**
 * Callback that validates and saves an option typed into EditOptionDialog.
 */
public interface IEditOptionDialogListener {

	/**
	 * @param value
	 * @param displayName
	 * @return if is valid value then return null, otherwise return an error message
	 */
	public String onSave(String value, String displayName);
	
}
