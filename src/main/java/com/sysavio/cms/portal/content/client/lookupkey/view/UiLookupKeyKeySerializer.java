/*
 * Converts table keys between Long and text: a null or blank string gives null, and a null key
 * gives an empty string.
 */
package com.sysavio.cms.portal.content.client.lookupkey.view;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.KeySerializer;

public class UiLookupKeyKeySerializer implements KeySerializer<Long> {
	@Override
	public Long fromString(String keyString) {
		Long value = null;
		if (keyString != null && !keyString.trim().isEmpty()) {
			// Surrounding spaces are trimmed, so " 42 " parses as 42.
			value = Long.parseLong(keyString.trim());
		}
		return value;
	}

	@Override
	public String toString(Long key) {
		String value = "";
		if (key != null) {
			value = key.toString();
		}
		return value;
	}
}
