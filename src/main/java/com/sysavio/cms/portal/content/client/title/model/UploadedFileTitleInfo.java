/*
 * Reports the validation outcome of an uploaded file for a title over GWT RPC: a status that
 * starts true and a list of validation messages. Nothing here links the two, so callers set the
 * status themselves.
 */
package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;

import java.util.ArrayList;
import java.util.List;

public class UploadedFileTitleInfo implements IsSerializable, ICopyable {
	private List<UITitleValidationMessage> messages = new ArrayList<UITitleValidationMessage>();
	private boolean validationStatus = true;

	public List<UITitleValidationMessage> getValidationMessages() {
		return messages;
	}
	public boolean getValidationStatus() {
		return validationStatus;
	}
	public void setValidationStatus(boolean status) {
		this.validationStatus = status;
	}
	public void setValidationMessages(List<UITitleValidationMessage> messages) {
		this.messages = messages;
	}

	@Override
	public ICopyable createCopy() {
		UploadedFileTitleInfo copy = new UploadedFileTitleInfo();
		copy.validationStatus = validationStatus;
		// A new list receives each message in order, so adding or removing messages on the copy
		// leaves the source list alone, while the message objects themselves are shared.
		copy.messages = new ArrayList<UITitleValidationMessage>();

		for (UITitleValidationMessage msg: messages) {
			copy.messages.add(msg);
		}

		return copy;
	}
}
