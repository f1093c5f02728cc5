package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.ui.title.client.model.title.UITitleStatus;

/**
 * Overview title details.
 */
public class UITitleOverview implements IsSerializable, ICopyable  {
	private Long	id;
	private Long	originalId;
	private String version;
	private String originalVersion;
	private String heading;
	private UITitleStatus status;
	private Integer siteID;
	private String siteName;
	private String currentOriginalVersion;
	private String distributedVersion;
	private String distributionStatus;
	private String processingStatus;
	/**
	 * Zero until a detail code is set.
	 */
	private int distributionStatusDetail=0;
	private String failureReason;
	private boolean changedAfterDistribution;
	private boolean masterTitleDistributionError;
	private String contentClassName;
	

	/*
	 * Gets/Sets
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long titleId) {
		this.id = titleId;
	}

	/**
	 * Specifies the original Id for the Title.
	 */
	public Long getOriginalId() {
		return originalId;
	}

	public void setOriginalId(Long originalId) {
		this.originalId = originalId;
	}

	/**
	 * Specifies the version for the Title.
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Specifies the original version of the Title.
	 */
	public String getOriginalVersion() {
		return originalVersion;
	}

	public void setOriginalVersion(String originalVersion) {
		this.originalVersion = originalVersion;
	}

	/**
	 * Specifies the heading (Title name, etc.) for the Title
	 */
	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	/**
	 * Gets the Title status.
	 */
	public UITitleStatus getStatus() {
		return status;
	}

	/**
	 * Sets the Title status.
	 */
	public void setStatus(UITitleStatus status) {
		this.status = status;
	}

	/**
	 * Returns the siteID for this title.
	 */
	public Integer getSiteID() {
		return siteID;
	}

	/**
	 * Set the site ID for this title	
	 * @param siteID
	 */
	public void setSiteID(Integer siteID) {
		this.siteID = siteID;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * The current original version - compared with the original version to detect out of sync site titles
	 */
	public String getCurrentOriginalVersion() {
		return currentOriginalVersion;
	}

	public void setCurrentOriginalVersion(String currentOriginalVersion) {
		this.currentOriginalVersion = currentOriginalVersion;
	}

	public String getDistributedVersion() {
		return distributedVersion;
	}

	public void setDistributedVersion(String distributedVersion) {
		this.distributedVersion = distributedVersion;
	}

	public String getDistributionStatus() {
		return distributionStatus;
	}

	public void setDistributionStatus(String distributionStatus) {
		this.distributionStatus = distributionStatus;
	}
	
	public String getProcessingStatus() {
		return processingStatus;
	}

	public void setProcessingStatus(String processingStatus) {
		this.processingStatus = processingStatus;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}
	
	/**
	 * Is this a site title that has a different original version than the parent.
	 * To identify out of sync issues
	 * @return true if changed
	 */
	public boolean isChangedAfterTargeting() {
		// Only site titles, those with a site ID, are compared. A master title is never reported
		// as changed after targeting.
		if (isSiteTitle()) {
			// Compares the version recorded when the site title was targeted with the parent's
			// current original version. Any difference means the site title is out of sync.
			if (!(getOriginalVersion().equals(getCurrentOriginalVersion())))
				return true;
		}
		return false;
	}

	/**
	 * does the attached title exist on the site after distribution - and has a subsequent title 
	 * update occurred? E.g. it has been updated since it was distributed - and is out of sync with the original	 
	 */
	public boolean isChangedAfterDistribution() {
		return changedAfterDistribution;
	}

	public void setChangedAfterDistribution(boolean changedSinceDistribution) {
		this.changedAfterDistribution = changedSinceDistribution;
	}
	
	/**
	 * Sets the distribution status detail code for distribution to this site
	 * @param detail
	 */
	public void setDistributionStatusDetail (int detail)
	{
		this.distributionStatusDetail = detail;	
	}
	public int getDistributionStatusDetail (){
		return distributionStatusDetail;
	}
	
	/**
	 * A title counts as a site title exactly when siteID is non-null. The stored site name plays
	 * no part.
	 */
	public boolean isSiteTitle(){
		if (getSiteID() != null)
			return true;
		return false;
	}

	public boolean isMasterTitleDistributionError() {
		return masterTitleDistributionError;
	}

	/**
	 * set/clear if there has been a distribution error for the master title (within the site)
	 * 
	 * @param masterTitleDistributionError
	 */
	public void setMasterTitleDistributionError(boolean masterTitleDistributionError) {
		this.masterTitleDistributionError = masterTitleDistributionError;
	}

	@Override
	public UITitleOverview createCopy() {
		// All copied values are immutable or primitive, so the copy can be changed without
		// affecting this object.
		UITitleOverview copy = new UITitleOverview();
		copy.setId(getId());
		copy.setOriginalId(getOriginalId());
		copy.setVersion(getVersion());
		copy.setOriginalVersion(getOriginalVersion());
		copy.setHeading(getHeading());
		copy.setStatus(getStatus());
		copy.setSiteID(getSiteID());
		copy.setSiteName(getSiteName());
		copy.setCurrentOriginalVersion(getCurrentOriginalVersion());
		copy.setDistributedVersion(getDistributedVersion());
		copy.setDistributionStatus(getDistributionStatus());
		copy.setProcessingStatus(getProcessingStatus());
		copy.setChangedAfterDistribution(isChangedAfterDistribution());
		copy.setFailureReason(getFailureReason());
		copy.setDistributionStatusDetail(getDistributionStatusDetail());
		copy.setMasterTitleDistributionError(isMasterTitleDistributionError());
		copy.setContentClassName(getContentClassName());
		return copy;
	}
	/**
	 * @return the contentClassName
	 */
	public String getContentClassName() {
		return contentClassName;
	}
	/**
	 * @param contentClassName the contentClassName to set
	 */
	public void setContentClassName(String contentClassName) {
		this.contentClassName = contentClassName;
	}
	
}
