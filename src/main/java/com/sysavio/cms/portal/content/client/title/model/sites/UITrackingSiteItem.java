package com.sysavio.cms.portal.content.client.title.model.sites;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

/**
 * A tracking site entry for a title. It carries its own site and the distribution site it refers
 * to, each with an id and a name.
 */
public class UITrackingSiteItem implements IsSerializable, ICopyable {

	/**
	 * the site Id 
	 */
	private Integer siteId;
	
	/**
	 * the title Id
	 */
	private Long titleId;
	
	/**
	 * the distribution status for the title and site
	 */
	private String status;
	
	/**
	 * the site's name
	 */
	private String name;
	
	/**
	 * the distribution site id
	 */
	private Integer distributionSiteId;
	
	/**
	 * the distribution site name
	 */
	private String distributionSite;

	/* (non-Javadoc)
	 * @see java.lang.Object#Object()
	 */
	public UITrackingSiteItem() {
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.model.ICopyable#createCopy()
	 */
	@Override
	public UITrackingSiteItem createCopy() {
		// Field-by-field copy. Integer, Long and String values cannot be changed, so sharing them
		// leaves the copy independent of the original.
		final UITrackingSiteItem item = new UITrackingSiteItem();
		item.siteId = siteId;
		item.titleId = titleId;
		item.status = status;
		item.name = name;
		item.distributionSite = distributionSite;
		item.distributionSiteId = distributionSiteId;
		return item;
	}

	public String getDistributionSite() {
		return distributionSite;
	}

	public void setDistributionSite(String distributionSite) {
		this.distributionSite = distributionSite;
	}

	public Integer getDistributionSiteId() {
		return distributionSiteId;
	}

	public void setDistributionSiteId(Integer distributionSiteId) {
		this.distributionSiteId = distributionSiteId;
	}

	/**
	 * @return the siteId
	 */
	public Integer getSiteId() {
		return siteId;
	}

	/**
	 * @param id the siteId to set
	 */
	public void setSiteId(Integer id) {
		this.siteId = id;
	}

	/**
	 * @return the title Id
	 */
	public Long getTitleId() {
		return titleId;
	}

	/**
	 * @param titleId the title Id to set
	 */
	public void setTitleId(Long titleId) {
		this.titleId = titleId;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
}
