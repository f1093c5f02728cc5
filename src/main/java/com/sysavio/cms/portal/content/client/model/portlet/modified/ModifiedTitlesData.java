package com.sysavio.cms.portal.content.client.model.portlet.modified;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains container for modified titles data
 *
 */
public class ModifiedTitlesData implements IsSerializable {

	/**
	 * The list starts empty, so the count is zero until records are added.
	 */
	List<ModifiedTitleRecord> records = new ArrayList<ModifiedTitleRecord>();

	/**
	 * Add record to the container
	 * @param record The modified title record
	 */
	public void addRecord(ModifiedTitleRecord record){
		records.add(record);
	}

	/**
	 * @return the records
	 */
	public List<ModifiedTitleRecord> getRecords() {
		return records;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		// The count is always the number of records held, never a separate server total.
		return records.size();
	}
}
