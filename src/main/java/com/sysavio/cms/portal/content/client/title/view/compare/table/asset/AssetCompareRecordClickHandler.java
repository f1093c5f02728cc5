package com.sysavio.cms.portal.content.client.title.view.compare.table.asset;

import com.google.gwt.event.shared.EventHandler;

/**
 * <code>EventHandler</code> for <code>AssetCompareRecordClickEvent</code>, notified when a
 * record in the <code>AssetCompareTable</code> is clicked.
 */
public interface AssetCompareRecordClickHandler extends EventHandler
{
	/**
	 * Called once for each handler when an AssetCompareRecordClickEvent is dispatched.
	 */
	void onRecordClicked(AssetCompareRecordClickEvent event);
}
