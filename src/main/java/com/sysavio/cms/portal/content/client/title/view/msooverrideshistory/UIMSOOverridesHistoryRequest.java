/*
 * Carries the parameters of one override history query over GWT RPC. It holds the site title and
 * MSO ids, the slice of rows to return (startIndex and numRecords), and the sort column and
 * direction.
 */
package com.sysavio.cms.portal.content.client.title.view.msooverrideshistory;

import com.google.gwt.user.client.rpc.IsSerializable;

public class UIMSOOverridesHistoryRequest implements IsSerializable {
		private long siteTitleId;
		private int msoId;
		/**
		 * startIndex and numRecords together select a page, for example 20 and 10 for the third
		 * page of ten. Both default to 0 when not set.
		 */
		private int startIndex;
		private int numRecords;
		
		/**
		 * Unlike the fields above, these two are package-private, so code in this package can read
		 * or write them without the accessors.
		 */
		String sortColumnName;
		boolean isAscending;
	
	public UIMSOOverridesHistoryRequest() {
		super();
	}

	public long getSiteTitleId() {
		return siteTitleId;
	}
	

	public void setSiteTitleId(long siteTitleId) {
		this.siteTitleId = siteTitleId;
	}

	public int getMsoId() {
		return msoId;
	}

	public void setMsoId(int msoId) {
		this.msoId = msoId;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getNumRecords() {
		return numRecords;
	}

	public void setNumRecords(int numRecords) {
		this.numRecords = numRecords;
	}

	public String getSortColumnName() {
		return sortColumnName;
	}

	public void setSortColumnName(String sortColumnName) {
		this.sortColumnName = sortColumnName;
	}

	public boolean isAscending() {
		return isAscending;
	}

	/**
	 * The setter is named setAscending but writes the isAscending field that isAscending() reads.
	 */
	public void setAscending(boolean isAscending) {
		this.isAscending = isAscending;
	}

	
}
