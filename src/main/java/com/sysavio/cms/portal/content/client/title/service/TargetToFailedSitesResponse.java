/*
 * Holds three result collections for a GWT RPC reply: two lists of Long title ids and a map from
 * Long id to a String, each read and replaced through a plain getter and setter.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TargetToFailedSitesResponse implements IsSerializable {

	/**
	 * Collections start empty rather than null, so a reply whose setters were never called still
	 * yields empty lists and an empty map.
	 */
	private List<Long> targetedTitleIds = new ArrayList<Long>();
	private List<Long> untargetedTitleIds = new ArrayList<Long>();
	private Map<Long, String> failedIds = new HashMap<Long, String>();

	public List<Long> getTargetedTitleIds() {
		return targetedTitleIds;
	}

	/**
	 * Setters store the given reference as is, so later changes by the caller show through the
	 * getters, and passing null replaces the empty default.
	 */
	public void setTargetedTitleIds(List<Long> targetedTitleIds) {
		this.targetedTitleIds = targetedTitleIds;
	}

	public List<Long> getUntargetedTitleIds() {
		return untargetedTitleIds;
	}

	public void setUntargetedTitleIds(List<Long> untargetedTitleIds) {
		this.untargetedTitleIds = untargetedTitleIds;
	}

	public Map<Long, String> getFailedIds() {
		return failedIds;
	}

	public void setFailedIds(Map<Long, String> failedIds) {
		this.failedIds = failedIds;
	}
}
