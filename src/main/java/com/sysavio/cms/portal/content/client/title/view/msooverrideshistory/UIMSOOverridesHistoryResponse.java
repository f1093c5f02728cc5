/*
 * Returns a page of override history entries to the client over GWT RPC. count is stored
 * separately from the list, so it does not have to match the list's size.
 */
package com.sysavio.cms.portal.content.client.title.view.msooverrideshistory;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

public class UIMSOOverridesHistoryResponse implements IsSerializable {

	int count;
	/**
	 * Stays null until setUiMSOOverrideHistories is called, so readers should handle a null list.
	 */
	List<UIMSOOverrideHistory> uiMSOOverrideHistories;
	
	public UIMSOOverridesHistoryResponse() {
		super();
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<UIMSOOverrideHistory> getUiMSOOverrideHistories() {
		return uiMSOOverrideHistories;
	}

	public void setUiMSOOverrideHistories(List<UIMSOOverrideHistory> uiMSOOverrideHistories) {
		this.uiMSOOverrideHistories = uiMSOOverrideHistories;
	}

	
	
	

	
	
}
