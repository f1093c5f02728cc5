/*
 * Result that the add-to-offer action hands back. It carries the offer title id and the selected
 * title ids, so the result page can navigate to that offer.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;

import java.util.List;

public class AddTitleToOfferResult implements IOperationResult{

	private long offerTitleId;
	private List<Long> titleIds;

	public AddTitleToOfferResult(long offerTitleId, List<Long> titleIds) {
		this.offerTitleId = offerTitleId;
		this.titleIds = titleIds;
	}

	public List<Long> getTitleIds() {
		return titleIds;
	}

	public void setTitleIds(List<Long> titleIds) {
		this.titleIds = titleIds;
	}

	/**
	 * No message is given; the add-to-offer result page reads only the offer title id.
	 */
	@Override
	public String getMessage() {
		return null;
	}

	public long getOfferTitleId() {
		return offerTitleId;
	}

	public void setOfferTitleId(long offerTitleId) {
		this.offerTitleId = offerTitleId;
	}

}
