package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleMetadata;

/**
 * Captures the model necessary to perform various Actions and edits against a source Title.
 */
public class UIActionTitle implements IsSerializable {
	/**
	 * Plain holder for an action request. Every field starts null until a setter runs.
	 */
	private Long               titleId;
	private String             version;
	private UITitleMetadata    metadata;
	
	/**
	 * Identifies the ID for the Title.
	 */
	public Long getTitleId() {
		return titleId;
	}
	public void setTitleId(Long titleId) {
		this.titleId = titleId;
	}
	
	/**
	 * Identifies the version for the Title.
	 */
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Specifies the Metadata for the Title.
	 */
	public UITitleMetadata getMetadata() {
		return metadata;
	}
	public void setMetadata(UITitleMetadata metadata) {
		this.metadata = metadata;
	}
	
	/**
	 * True exactly when metadata has been set. Callers use this to decide whether to send the
	 * metadata model with the action.
	 */
	public boolean useMetadataModel() {
		if ( metadata != null ) {
			return true;
		} else {
			return false;
		}
	}
}
