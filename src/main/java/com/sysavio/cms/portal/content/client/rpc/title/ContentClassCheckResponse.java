/*
 * GWT-serializable result of ContentClassCheck that holds a success flag and a content class id,
 * copied by RPC between server and client.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.IsSerializable;

public class ContentClassCheckResponse implements IsSerializable {
	private long contentClassId;
	private boolean success;

	public long getContentClassId() {
		return contentClassId;
	}

	/**
	 * The setter accepts a boxed Long so that null becomes 0: setContentClassId(null) makes
	 * getContentClassId() return 0.
	 */
	public void setContentClassId(Long contentClassId) {
		this.contentClassId = (contentClassId == null) ? 0L : contentClassId;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}
