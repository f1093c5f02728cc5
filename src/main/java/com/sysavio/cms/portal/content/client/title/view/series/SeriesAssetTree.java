/*
 * Asset tree for series titles that keeps the base tree's behaviour but builds each tree item
 * through a new SeriesAssetTreeItemBuilder created per item.
 */
package com.sysavio.cms.portal.content.client.title.view.series;

import com.google.gwt.user.client.ui.TreeItem;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;

public class SeriesAssetTree extends AssetTree {

	public SeriesAssetTree(AssetInfo rootAsset) {
		super(rootAsset);
	}
	
	@Override
	protected TreeItem createItem(AssetInfo assetInfo) {

		SeriesAssetTreeItemBuilder seriesItemBuilder = new SeriesAssetTreeItemBuilder();
		return seriesItemBuilder.buildTreeItem(assetInfo);
	}	
	
}
