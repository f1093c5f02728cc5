/*
 * Receives the column and record of a clicked progress-table cell.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

public interface ProgressItemColumnEventListener {
	void onViewClicked(ProgressItemColumn column, ProgressItemRecord record);
}
