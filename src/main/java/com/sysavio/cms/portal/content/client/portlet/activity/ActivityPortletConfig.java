package com.sysavio.cms.portal.content.client.portlet.activity;

/**
 * Defines configuration information for the activity portlet.  
 * The field initializers define defaults.
 */
public class ActivityPortletConfig {
	
	/**
	 * The default refresh interval is 120 seconds, which is two minutes.
	 */
	private int refreshRateSecs = 120;
	/**
	 * By default ten records are requested.
	 */
	private int recordCount = 10;
	
	/**
	 * @return the refreshRateSecs
	 */
	public int getRefreshRateSecs() {
		return refreshRateSecs;
	}
	/**
	 * @param refreshRateSecs the refreshRateSecs to set
	 */
	public void setRefreshRateSecs(int refreshRateSecs) {
		this.refreshRateSecs = refreshRateSecs;
	}
	/**
	 * @return the recordCount
	 */
	public int getRecordCount() {
		return recordCount;
	}
	/**
	 * @param recordCount the recordCount to set
	 */
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
}
