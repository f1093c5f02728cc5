/*
 * Reports license usage for the usage portlet as two rows: master titles in the library and
 * tokens. getData builds one record per row index. createRecord fills each field through a switch
 * on that index, reading counts, limits and threshold names from the shared LicenseMonitor and the
 * row label from localized messages. Both helpers are created lazily on first use and cached in
 * fields.
 */
package com.sysavio.cms.portal.content.server.portlet;

import com.sysavio.cms.portal.content.client.portlet.cmsusage.CMSUsagePortletData;
import com.sysavio.cms.portal.content.client.portlet.cmsusage.CMSUsagePortletRecord;
import com.sysavio.cms.portal.content.client.portlet.cmsusage.ICMSUsagePortletService;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.title.usagemonitor.LicenseMonitor;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;

import java.util.Arrays;

public class CMSUsagePortletService implements ICMSUsagePortletService, NeptuneRemoteService {

	private LocalizedMessageUtil messageUtil;
	private LicenseMonitor licenseMonitor;
	
	/**
	 * These row indexes select which license metric each switch below reads; any other value falls
	 * through to the switch defaults.
	 */
	private static final int MASTER_TITLE_ROW_INDEX = 1;
	private static final int TOKEN_ROW_INDEX = 2;
	
	@Override
	public CMSUsagePortletData getData() throws NeptuneException {
		return new CMSUsagePortletData(Arrays.asList(
				new CMSUsagePortletRecord[] {
						createRecord(MASTER_TITLE_ROW_INDEX),
						createRecord(TOKEN_ROW_INDEX)
				}
		));
	}
	
	private CMSUsagePortletRecord createRecord(int rownum) {
		CMSUsagePortletRecord rec = new CMSUsagePortletRecord();
		rec.setCurrentCount(getCurrentCount(rownum));
		rec.setLabel(getTitle(rownum));
		rec.setMaxValue(getMaxCount(rownum));
		rec.setPercentage(getPercentageUsed(rownum));
		rec.setThreshold(getThreshold(rownum));
		return rec;
	}

	@Override
	public String getRelativePath() {
		return "service/portlet/CMSUsagePortletService";
	}

	@Override
    public Class<?> getServiceImplementation() {
        return this.getClass();
    }

    private String getTitle(int row) {
		switch (row) {
		case MASTER_TITLE_ROW_INDEX:
			return getLocalizedMessageUtil().getMessageValue("portletTitleMasterTitlesInLibrary");
		case TOKEN_ROW_INDEX:
			return getLocalizedMessageUtil().getMessageValue("portletTokens");
		default:
			break;
		}
    	// An unknown row gets a null label; the other switches fall back to a zero count, a zero
    	// limit, 0.0 percent and the GOOD threshold name.
    	return null;
    }
    
    private Long getCurrentCount(int row) {
		switch (row) {
		case MASTER_TITLE_ROW_INDEX:
			return getLicenseMonitor().getMasterTitleCount();
		case TOKEN_ROW_INDEX:
			return getLicenseMonitor().getTokenUsage();
		default:
			break;
		}
    	return 0L;
    }
    
    private Long getMaxCount(int row) {
		switch (row) {
		case MASTER_TITLE_ROW_INDEX:
			return getMasterTitleLicenseLimit();
		case TOKEN_ROW_INDEX:
			return getTokenLicenseLimit();
		default:
			break;
		}
    	return 0L;
    }
    
    /**
     * getMaxCount reads the limits through these public accessors, while getPercentageUsed asks
     * the monitor directly, so each value comes from a separate call.
     */
    public Long getMasterTitleLicenseLimit() {
        return getLicenseMonitor().getMaxMasterTitleCount();
    }
    
    public Long getTokenLicenseLimit() {
        return getLicenseMonitor().getMaxToken();
    }
    
    private String getThreshold(int row) {
		switch (row) {
		case MASTER_TITLE_ROW_INDEX:
			return getLicenseMonitor().getMasterTitleThresholdName();
		case TOKEN_ROW_INDEX:
			return getLicenseMonitor().getTokenUsageThresholdName();
		default:
			break;
		}
    	return LicenseMonitor.LicenseThresHold.GOOD.getThresHoldName();
    }
    
    private Double getPercentageUsed(int row) {
		switch (row) {
		case MASTER_TITLE_ROW_INDEX:
			return getPercentage(getLicenseMonitor().getMaxMasterTitleCount(), getLicenseMonitor().getMasterTitleCount());
		case TOKEN_ROW_INDEX:
			return getPercentage(getLicenseMonitor().getMaxToken(), getLicenseMonitor().getTokenUsage());
		default:
			break;
		}
    	return 0.0;
    }
    
    private Double getPercentage(Long max, Long used) {
    	// A zero limit returns 0.0 instead of dividing by zero.
    	if (max == 0) {
    		return 0.0;
    	}
    	// used is multiplied by 100 in long arithmetic before the division is done in double.
    	// Example: 75 used of a max of 300 gives 7500 / 300 = 25.0.
    	return ((double)(used * 100))/max;
    }
    
    /**
     * The instance from LicenseMonitor.getInstance is fetched once and kept for the life of this
     * service object.
     */
    private LicenseMonitor getLicenseMonitor() {
    	if (licenseMonitor == null) {
    		licenseMonitor = LicenseMonitor.getInstance();
    	}
    	return licenseMonitor;
    }

    /**
     * The message helper is built once with the "content" argument and reused for both row labels.
     */
    private LocalizedMessageUtil getLocalizedMessageUtil() {
    	if (messageUtil == null) {
    		messageUtil = new LocalizedMessageUtil("content");
    	}
    	return messageUtil;
    }
}
