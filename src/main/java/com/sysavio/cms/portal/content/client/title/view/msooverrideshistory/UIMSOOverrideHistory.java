/*
 * Holds one override history entry as plain fields so that GWT RPC can carry it between client and
 * service (IsSerializable). The table row wrapper UIMSOOverrideHistoryRecord uses
 * overrideHistoryId as its key. Every other field is kept as text.
 */
package com.sysavio.cms.portal.content.client.title.view.msooverrideshistory;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UIMSOOverrideHistory  implements IsSerializable {
	/**
	 * Used as the table record key through UIMSOOverrideHistoryRecord.getKey, so entries shown in
	 * one table should have distinct ids.
	 */
	private Long overrideHistoryId;

	
	
	private String fieldXPath;
	private String fieldDisplayName;
	private String searchValue;
	private String replacementValue;
	/**
	 * Kept as a String, so this class does no date parsing or formatting.
	 */
	private String timeApplied;
	private String distributedVersion;
	private String actionName;
	
	/**
	 * GWT RPC serialization needs this public no-argument constructor to rebuild the object before
	 * it fills the fields.
	 */
	public UIMSOOverrideHistory() {
		super();
	}

	public Long getOverrideHistoryId() {
		return overrideHistoryId;
	}

	public void setOverrideHistoryId(Long overrideHistoryId) {
		this.overrideHistoryId = overrideHistoryId;
	}

	public String getFieldXPath() {
		return fieldXPath;
	}
	
	public void setFieldXPath(String fieldXPath) {
		this.fieldXPath = fieldXPath;
	}
	
	public String getFieldDisplayName() {
		return fieldDisplayName;
	}
	
	public void setFieldDisplayName(String fieldDisplayName) {
		this.fieldDisplayName = fieldDisplayName;
	}
	
	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}
	
	public String getReplacementValue() {
		return replacementValue;
	}
	
	public void setReplacementValue(String replacementValue) {
		this.replacementValue = replacementValue;
	}
	public String getTimeApplied() {
		return timeApplied;
	}
	public void setTimeApplied(String timeApplied) {
		this.timeApplied = timeApplied;
	}
	public String getDistributedVersion() {
		return distributedVersion;
	}
	public void setDistributedVersion(String distributedVersion) {
		this.distributedVersion = distributedVersion;
	}
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	
	
}
