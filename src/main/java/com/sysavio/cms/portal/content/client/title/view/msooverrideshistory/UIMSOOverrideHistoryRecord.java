package com.sysavio.cms.portal.content.client.title.view.msooverrideshistory;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * Table record that wraps one override history entry and keys it by its history id.
 */
public class UIMSOOverrideHistoryRecord implements Record<Long> {
	private UIMSOOverrideHistory uiMSOOverrideHistory;

	/**
	 * Default constructor.
	 */
	public UIMSOOverrideHistoryRecord(){
	}
	
	/**
	 * Constructor 
	 * 
	 * @param search the associated override history
	 */
	public UIMSOOverrideHistoryRecord(UIMSOOverrideHistory search) {
		this.uiMSOOverrideHistory = search;
	}
	
	@Override
	public Long getKey() {
		// Returns null when the history id is unset, which gives rows without a distinct key.
		return uiMSOOverrideHistory.getOverrideHistoryId();
	}

	/**
	 * @return the override history
	 */
	public UIMSOOverrideHistory getUiMSOOverrideHistory() {
		return uiMSOOverrideHistory;
	}

	/**
	 * @param uiMSOOverrideHistory the override history to set
	 */
	public void setUiMSOOverrideHistory(UIMSOOverrideHistory uiMSOOverrideHistory) {
		this.uiMSOOverrideHistory = uiMSOOverrideHistory;
	}

	
}
