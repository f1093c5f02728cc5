/*
 * Wraps one UIProgressItem as a table record keyed by the item's id; a null item gives a null key.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

import com.sysavio.cms.portal.content.client.title.model.history.UIProgressItem;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

class ProgressItemRecord implements Record<Long> {
	private UIProgressItem progressItem;
	public ProgressItemRecord(UIProgressItem progressItem) {
		this.progressItem = progressItem;
	}

	@Override
	public Long getKey() {
		return progressItem != null ? progressItem.getId() : null;
	}

	public UIProgressItem getProgressItem() {
		return progressItem;
	}
}
