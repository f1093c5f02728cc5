package com.sysavio.cms.portal.content.client.portlet.activity;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Container to encapsulate the data needed for the workflow portlet.  This is serializable so that it can be 
 * returned by the activity portlet service.
 */
public class ActivityPortletData implements IsSerializable {

	private List<ActivityPortletRecord> records;
	
	/**
	 * Zero-parameter constructor.
	 */
	public ActivityPortletData() {
		// A new container starts with an empty list, not null.
		records = new ArrayList<ActivityPortletRecord>();
	}
	
	/**
	 * Parameterized constructor.
	 * @param records list of ActivityPortletRecord
	 * @see ActivityPortletRecord
	 */
	public ActivityPortletData(List<ActivityPortletRecord> records) {
		// The list is kept as given, and it may be null if the caller passes null.
		this.records = records;
	}
	/**
	 * @param records the records to set
	 */
	public void setRecords(List<ActivityPortletRecord> records) {
		// Callers reading the records must allow for null when this was set to null.
		this.records = records;
	}

	/**
	 * @return the records
	 */
	public List<ActivityPortletRecord> getRecords() {
		return records;
	}
}
