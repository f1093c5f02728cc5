/*
 * Holds metadata enhancement state for GWT RPC: a collection of sub-profile IDs, a request key and
 * a multiple-matches flag that, being a Boolean, can also be null. createCopy rebuilds the ID
 * collection so the copy can be edited on its own.
 */
package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class UIMetadataEnhInfo implements IsSerializable, ICopyable {

	Collection<Long> subProfileIds = new HashSet<Long>();
	String requestKey;
	Boolean isMultipleMatches;

	public Collection<Long> getSubProfileIds() {
		return subProfileIds;
	}

	public void setSubProfileIds(Collection<Long> subProfileIds) {
		this.subProfileIds = subProfileIds;
	}

	public String getRequestKey() {
		return requestKey;
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public Boolean getIsMultipleMatches() {
		return isMultipleMatches;
	}

	public void setIsMultipleMatches(Boolean isMultipleMatches) {
		this.isMultipleMatches = isMultipleMatches;
	}

	@Override
	public ICopyable createCopy() {
		UIMetadataEnhInfo copy = new UIMetadataEnhInfo();
		copy.setRequestKey(requestKey);
		copy.setIsMultipleMatches(isMultipleMatches);
		// The copy keeps the kind of collection: any Set becomes a new HashSet, any other non-null
		// collection a new ArrayList, and null stays null; for example a list holding 7 twice
		// copies with both entries, which a set could never hold.
		if (subProfileIds instanceof Set) {
			copy.setSubProfileIds(new HashSet<Long>(subProfileIds));
		} else if (subProfileIds != null) {
			copy.setSubProfileIds(new ArrayList<Long>(subProfileIds));
		} else {
			copy.setSubProfileIds(null);
		}
		return copy;
	}

}
