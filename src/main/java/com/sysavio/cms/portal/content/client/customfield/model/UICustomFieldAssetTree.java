package com.sysavio.cms.portal.content.client.customfield.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The Class UICustomFieldAssetTree.
 */
public class UICustomFieldAssetTree implements IsSerializable {

	/** The pkg asset. */
	UICustomFieldAsset pkgAsset;
	
	/** The series asset */
	UICustomFieldAsset seriesAsset;
	
	
	/**
	 * Instantiates a new UI custom field asset / group tree
	 */
	public UICustomFieldAssetTree() {}
	
	/**
	 * Gets the pkg asset.
	 * 
	 * @return the pkg asset
	 */
	public UICustomFieldAsset getPkgAsset() {
		// Null unless set; the package and series roots are independent and either may be missing.
		return pkgAsset;
	}
	
	/**
	 * Sets the pkg asset.
	 * 
	 * @param pkgAsset the new pkg asset
	 */
	public void setPkgAsset(UICustomFieldAsset pkgAsset) {
		this.pkgAsset = pkgAsset;
	}
	
	/**
	 * Gets the series asset.
	 * 
	 * @return the series asset
	 */
	public UICustomFieldAsset getSeriesAsset() {
		return seriesAsset;
	}
	
	/**
	 * Sets the series asset.
	 * 
	 * @param seriesAsset the new series asset
	 */
	public void setSeriesAsset(UICustomFieldAsset seriesAsset) {
		this.seriesAsset = seriesAsset;
	}
}
