/*
 * Serializable RPC result of a work order creation request: a list of ids of queued work orders,
 * and a map from each failed id to a text. Both collections start empty rather than null, but the
 * setters can replace them with any value.
 */
package com.sysavio.cms.portal.content.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOrderCreateResponse implements IsSerializable {

	private List<Long> queuedWorkOrders = new ArrayList<Long>();

	private Map<Long, String> failedIds = new HashMap<Long, String>();

	public List<Long> getQueuedWorkOrders() {
		return queuedWorkOrders;
	}

	public void setQueuedWorkOrders(List<Long> queuedWorkOrders) {
		this.queuedWorkOrders = queuedWorkOrders;
	}

	public Map<Long, String> getFailedIds() {
		return failedIds;
	}

	public void setFailedIds(Map<Long, String> failedIds) {
		this.failedIds = failedIds;
	}

}
