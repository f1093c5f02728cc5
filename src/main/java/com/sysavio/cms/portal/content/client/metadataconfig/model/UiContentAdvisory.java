package com.sysavio.cms.portal.content.client.metadataconfig.model;

import java.io.Serializable;

/**
 * This class represents the Content Advisory object that is exchanged between the client and server
 * 
 * 
 */
@SuppressWarnings("serial")
public class UiContentAdvisory implements Serializable {
	/**
	 * GWT RPC serializes these fields as they are; a new field must also be a type GWT can
	 * serialize.
	 */
	private String contentAdvisory;
	private String description;

	public String getContentAdvisory() {
		return contentAdvisory;
	}

	public void setContentAdvisory(String contentAdvisory) {
		this.contentAdvisory = contentAdvisory;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
