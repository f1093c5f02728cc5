package com.sysavio.cms.portal.content.client.metadataconfig.model;

import java.io.Serializable;

/**
 * This class represents the App Type object that is exchanged between the client and server
 * 
 * 
 */
@SuppressWarnings("serial")
public class UiAppType implements Serializable {
	/**
	 * Both fields cross the wire through GWT RPC, so each must stay a serializable type and the
	 * class must keep a no-argument constructor.
	 */
	private String appType;
	private String notes;

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

}
