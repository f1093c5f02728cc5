/*
 * Groups five boolean view flags for a title, namely view permission and site, package,
 * media-path-site and offer markers, as a GWT RPC model. Each flag is false on a new instance, and
 * none depends on another here, so any combination can be set.
 */
package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UIViewInfo implements IsSerializable, ICopyable {
	
	private boolean viewPermission;
	private boolean isSiteTitle;
	private boolean isPackageTitle;
	private boolean isMediaPathSiteTitle;
	private boolean isOfferTitle;
	public boolean getViewPermission() {
		return viewPermission;
	}
	public void setViewPermission(boolean viewPermission) {
		this.viewPermission = viewPermission;
	}
	public boolean getIsSiteTitle() {
		return isSiteTitle;
	}
	public void setIsSiteTitle(boolean isSiteTitle) {
		this.isSiteTitle = isSiteTitle;
	}
	public boolean getIsMediaPathSiteTitle() {
		return isMediaPathSiteTitle;
	}
	public void setIsMediaPathSiteTitle(boolean isMediaPathSiteTitle) {
		this.isMediaPathSiteTitle = isMediaPathSiteTitle;
	}

	public boolean getIsOfferTitle() {
		return isOfferTitle;
	}
	public void setIsOfferTitle(boolean isOfferTitle) {
		this.isOfferTitle = isOfferTitle;
	}
	public boolean getIsPackageTitle() {
		return isPackageTitle;
	}
	public void setIsPackageTitle(boolean isPackageTitle) {
		this.isPackageTitle = isPackageTitle;
	}
	@Override
	public ICopyable createCopy() {
		// Copies every one of the five flags through its setter; a flag added to the class must
		// also be copied here, or the copy will hold false for it.
		UIViewInfo info = new UIViewInfo();
		info.setViewPermission(viewPermission);
		info.setIsSiteTitle(isSiteTitle);
		info.setIsPackageTitle(isPackageTitle);
		info.setIsMediaPathSiteTitle(isMediaPathSiteTitle);
		info.setIsOfferTitle(isOfferTitle);
		return info;
	}
	

}
