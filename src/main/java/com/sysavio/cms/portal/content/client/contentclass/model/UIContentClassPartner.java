/*
 * Serializable view model pairing one content class with one partner: both ids and display names,
 * a provider id, and the root asset for that pairing. It is the value fetched, saved and deleted
 * by the partner calls of the content class RPC service, and each accessor reads or writes its
 * field with no checks.
 */
package com.sysavio.cms.portal.content.client.contentclass.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Class for storing a partner's Content class view model.
 *
 */
public class UIContentClassPartner implements IsSerializable {

	/**
	 * Primitive ids default to 0 on a freshly built instance.
	 */
	private long contentClassId;

    private long partnerId;

    private String contentClassName;

    private String partnerName;

    private String providerId;

    private UIContentClassAsset rootAsset;

	public long getContentClassId() {
		return contentClassId;
	}

	public void setContentClassId(long contentClassId) {
		this.contentClassId = contentClassId;
	}

	public long getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(long partnerId) {
		this.partnerId = partnerId;
	}

	public UIContentClassAsset getRootAsset() {
		return rootAsset;
	}

	public void setRootAsset(UIContentClassAsset rootAsset) {
		this.rootAsset = rootAsset;
	}

	public String getContentClassName() {
		return contentClassName;
	}

	public void setContentClassName(String contentClassName) {
		this.contentClassName = contentClassName;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
}
