package com.sysavio.cms.portal.content.client.title.model.sites;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

/**
 * A site id and name pair. Instances are compared by name so that site lists can be sorted.
 */
public class UIActiveDistributionSiteItem implements IsSerializable, ICopyable,
		Comparable<UIActiveDistributionSiteItem> {

	/**
	 * the site Id 
	 */
	private Integer siteId;
	
	/**
	 * the site's name
	 */
	private String name;
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#Object()
	 */
	public UIActiveDistributionSiteItem() {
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

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.model.ICopyable#createCopy()
	 */
	@Override
	public ICopyable createCopy() {
		// Fields are assigned directly, without the setters. Integer and String cannot be changed,
		// so sharing them between the copy and the original is harmless.
		final UIActiveDistributionSiteItem item = new UIActiveDistributionSiteItem();
		item.siteId = siteId;
		item.name = name;
		return item;
	}

    /**
     * Sorts by name, ignoring case, so "abc" and "ABC" compare as equal. A null name on either
     * item throws NullPointerException, so names must be set before sorting.
     */
    @Override
    public int compareTo(UIActiveDistributionSiteItem that) {
        return this.getName().compareToIgnoreCase(that.getName());
    }
	
}
