package com.sysavio.cms.portal.content.client.title.view.sites;

import com.sysavio.cms.portal.content.client.title.model.sites.UIDistributionSiteItem;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * This class implements a Record to store DistributionSiteItem information. We need to to implement this class in
 * order to meet all of the data storage needs.
 */
class DistributionSiteItemRecord implements Record<UIDistributionSiteItem> {

	/** The data object which we are providing as a record; it is also the record key. */
	private UIDistributionSiteItem distSiteItem;

	/**
	 * Constructor.
	 *
	 * @param distSiteItem
	 */
	public DistributionSiteItemRecord(UIDistributionSiteItem distSiteItem) {
		this.distSiteItem = distSiteItem;
	} // END constructor

	@Override
	public UIDistributionSiteItem getKey() {
		// The wrapped item serves as both the key and the data, so records with the same item have
		// equal keys.
		return this.distSiteItem;
	} // END getKey

	/**
	 * Returns DistributionItem record.
	 *
	 * @return UItem record.
	 */
	public UIDistributionSiteItem getDistSiteItem() {
		return distSiteItem;
	} // END getDistSiteItem
} // END DistributionSiteItemRecord
