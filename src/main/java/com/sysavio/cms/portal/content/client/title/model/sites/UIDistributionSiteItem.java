package com.sysavio.cms.portal.content.client.title.model.sites;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

/**
 * Distribution state of one title on one site. It also records whether the title's version differs
 * from the master version and from the distributed version.
 */
public class UIDistributionSiteItem implements IsSerializable, ICopyable {

	/**
	 * the site Id 
	 */
	private Integer siteId;
	
	/**
	 * the title Id
	 */
	private Long titleId;
	
	/**
	 * the master title Id
	 */
	private Long masterTitleId;
	
	/**
	 * the distribution status for the title and site
	 */
	private String status;
	
	/**
	 * the site's name
	 */
	private String name;
	
	/**
     * version distributed
     */
    private String distributedVersion;
    
    /**
     * master targeted version
     */
    private String masterTargetedVersion;
    
    /**
     * version is different than master title version 
     */
    private boolean isDifferentFromMaster;
    
    /**
     * version is different than distributed version 
     */
    private boolean isDifferentFromDistributed;

    /**
     * Additional status detail 
     */
    private int statusDetail;
    
    /**
     * Distribution failure reason.
     */
    private String failureReason;
	
	/* Distribution site status constants */
	public static final String DISTRIBUTION_STATUS_FAILED = "FAILED";
	
	/* Distribution status detail values */
    public static final int DIST_NONE = 0;
    /**
     * These are the values statusDetail can take. DIST_NONE (0) is also the default of a freshly
     * built item, because int fields start at 0.
     */
    public static final int DIST_DEPENDENCY_TIMEOUT = 3;
    public static final int DIST_DISTRIBUTION_TIMEOUT = 4;
    public static final int DIST_SYSTEM_CRASH = 5;
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#Object()
	 */
	public UIDistributionSiteItem() {
	}

	/*
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.model.ICopyable#createCopy()
	 */
	@Override
	public UIDistributionSiteItem createCopy() {
		// The new item starts from the default constructor. Every field is then assigned below.
		final UIDistributionSiteItem item = new UIDistributionSiteItem();
		item.siteId = siteId;
		item.titleId = titleId;
		item.masterTitleId = masterTitleId;
		item.status = status;
		item.name = name;
		item.distributedVersion = distributedVersion;
		// The two flags are copied as they are, not recomputed from the version strings. The copy
		// matches the source even if a version has since changed.
		item.isDifferentFromMaster = isDifferentFromMaster;
		item.isDifferentFromDistributed = isDifferentFromDistributed;
		item.masterTargetedVersion=masterTargetedVersion;
		item.statusDetail = statusDetail;
		item.failureReason = failureReason;
		return item;
	}

	/**
	 * @return the siteId
	 */
	public Integer getSiteId() {
		return siteId;
	}

	/**
	 * @param id the siteId to set
	 */
	public void setSiteId(Integer id) {
		this.siteId = id;
	}

	/**
	 * @return the title Id
	 */
	public Long getTitleId() {
		return titleId;
	}

	/**
	 * @param titleId the title Id to set
	 */
	public void setTitleId(Long titleId) {
		this.titleId = titleId;
	}

	/**
	 * @return the master title Id
	 */
	public Long getMasterTitleId() {
		return masterTitleId;
	}

	/**
	 * @param titleId the master title Id to set
	 */
	public void setMasterTitleId(Long titleId) {
		this.masterTitleId = titleId;
	}
	
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
    /**
     * @return the distributedVersion
     */
    public String getDistributedVersion() {
        return distributedVersion;
    }
    
    /**
     * @param distributedVersion the distributedVersion to set
     */
    public void setDistributedVersion(String distributedVersion) {
        this.distributedVersion = distributedVersion;
    }
    
    /**
     * @return the masterTargetedVersion
     */
    public String getMasterTargetedVersion() {
        return masterTargetedVersion;
    }
    
    /**
     * @param masterTargetedVersion the desired master version to set
     */
    public void setMasterTargetedVersion(String masterTargetedVersion) {
        this.masterTargetedVersion = masterTargetedVersion;
    }

    /**
     * @return the isDifferentFromMaster
     */
    public boolean getIsDifferentFromMaster() {
        return isDifferentFromMaster;
    }

    /**
     * @param isDifferentFromMaster the isDifferentFromMaster to set
     */
    public void setIsDifferentFromMaster(boolean isDifferentFromMaster) {
        this.isDifferentFromMaster = isDifferentFromMaster;
    }
    
    /**
     * @return the isDifferentFromDistributed
     */
    public boolean getIsDifferentFromDistributed() {
        return isDifferentFromDistributed;
    }

    /**
     * @param isDifferentFromDistributed the isDifferentFromDistributed to set
     */
    public void setIsDifferentFromDistributed(boolean isDifferentFromDistributed) {
        this.isDifferentFromDistributed = isDifferentFromDistributed;
    }

    /**
     * @return the statusDetail
     */
    public int getStatusDetail() {
        return statusDetail;
    }

    /**
     * @param statusDetail the statusDetail to set
     */
    public void setStatusDetail(int statusDetail) {
        this.statusDetail = statusDetail;
    }

    /**
     * @return the failureReason
     */
    public String getFailureReason() {
        return failureReason;
    }

    /**
     * @param failureReason the failureReason to set
     */
    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

}
