package com.sysavio.cms.portal.content.client.portlet.cmsusage;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Serializable usage row; the defaults give a "good" state with a count of 0 against a maximum of
 * 1.
 */
public class CMSUsagePortletRecord implements IsSerializable {

	private long currentCount = 0;
	/**
	 * Defaults to 1, not 0, because a maximum of 0 is shown as unlimited.
	 */
	private long maxValue = 1;
	private double percentage = 0;
	private String label = "";
	/**
	 * Must not be null: getStateName calls toLowerCase on it.
	 */
	private String threshold = "good";

	public CMSUsagePortletRecord() {
	}

	/**
	 * @return the currentCount
	 */
	public long getCurrentCount() {
		return currentCount;
	}

	/**
	 * @param currentCount
	 *            the currentCount to set
	 */
	public void setCurrentCount(long currentCount) {
		this.currentCount = currentCount;
	}

	/**
	 * @return the maxValue
	 */
	public long getMaxValue() {
		return maxValue;
	}

	/**
	 * @param maxValue
	 *            the maxValue to set
	 */
	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * @return the percentage
	 */
	public double getPercentage() {
		return percentage;
	}

	/**
	 * @param percentage
	 *            the percentage to set
	 */
	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the threshold
	 */
	public String getThreshold() {
		return threshold;
	}

	/**
	 * @param threshold
	 *            the threshold to set
	 */
	public void setThreshold(String threshold) {
		this.threshold = threshold;
	}

	/**
	 * Lowercase form used to build the icon file name and title key.
	 */
	public String getStateName() {
		return threshold.toLowerCase();
	}

}
