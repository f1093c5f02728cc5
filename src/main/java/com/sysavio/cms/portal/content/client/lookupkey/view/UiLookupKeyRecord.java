/*
 * Wraps one UiLookupKey as a table row and takes the row key from the wrapped key.
 */
package com.sysavio.cms.portal.content.client.lookupkey.view;

import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

public class UiLookupKeyRecord implements Record<Long> {

	private UiLookupKey lookupKey;

	/**
	 * Leaves the lookup key null, so getKey fails until setLookupKey is called.
	 */
	public UiLookupKeyRecord() {
	}

	public UiLookupKeyRecord(UiLookupKey lookupKey) {
		this.lookupKey = lookupKey;
	}

	@Override
	public Long getKey() {
		return lookupKey.getKey();
	}


	public UiLookupKey getLookupKey() {
		return lookupKey;
	}

	public void setLookupKey(UiLookupKey lookupKey) {
		this.lookupKey = lookupKey;
	}

}
