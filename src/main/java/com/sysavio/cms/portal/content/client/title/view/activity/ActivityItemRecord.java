package com.sysavio.cms.portal.content.client.title.view.activity;

import com.sysavio.cms.portal.content.client.title.model.activity.UIActivityItem;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * This item delegates to the actual {@code UIActivityItem} to hold the item data.
 */
class ActivityItemRecord implements Record<Long> {
	
	/**
	 * The backing UIActivityItem.
	 */
	private UIActivityItem activityItem;
	
	public ActivityItemRecord(UIActivityItem activityItem) {
		this.activityItem = activityItem;
	}
	
	@Override
	public Long getKey() {
		// A record built with a null item has a null key rather than throwing.
		return activityItem != null ? activityItem.getId() : null;
	}
	
	public UIActivityItem getActivityItem() {
		return activityItem;
	}
}
