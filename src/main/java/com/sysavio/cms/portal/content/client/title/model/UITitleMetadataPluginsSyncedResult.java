/*
 * Result holder, sent over GWT RPC, with a resync flag and one text field of title IDs. Until set,
 * the flag is false and the text is null; nothing here parses or checks the ID text.
 */
package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UITitleMetadataPluginsSyncedResult implements IsSerializable {
	
	private boolean isResyncRequired;
	private String titleIdsWithDuplicateIdentifiers;
	
	public boolean isResyncRequired() {
		return isResyncRequired;
	}
	
	public void setResyncRequired(boolean isResyncRequired) {
		this.isResyncRequired = isResyncRequired;
	}
	
	public String getTitleIdsWithDuplicateIdentifiers() {
		return titleIdsWithDuplicateIdentifiers;
	}
	
	public void setTitleIdsWithDuplicateIdentifiers( String titleIdsWithDuplicateIdentifiers ) {
		this.titleIdsWithDuplicateIdentifiers = titleIdsWithDuplicateIdentifiers;
	}
}
