/*
 * Serves the activity portlet for the logged-in user. It resolves the user's partners, pages
 * through active title activities for their provider ids, and skips activities whose title is no
 * longer active. Each kept activity becomes a display record carrying workflow process, status and
 * site details. getData drives the flow, while createRecord and safeFormat build each row. Four
 * lazy getters look up the backing services and cache them on first use.
 */
package com.sysavio.cms.portal.content.server.portlet;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.sysavio.cms.portal.content.client.portlet.activity.ActivityPortletData;
import com.sysavio.cms.portal.content.client.portlet.activity.ActivityPortletRecord;
import com.sysavio.cms.portal.content.client.portlet.activity.IActivityPortletService;
import com.sysavio.neptune.util.GlobalDateFormatUtil;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.entities.Partner;
import com.sysavio.watchpoint.pmm.entities.PartnerType;
import com.sysavio.watchpoint.pmm.entities.activity.ITitleActivity;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivitySearchCriteria;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivityType;
import com.sysavio.watchpoint.pmm.partner.IPartnerUserManager;
import com.sysavio.watchpoint.pmm.title.ITitleActivityService;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.workflow.core.ProcessStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityPortletService implements IActivityPortletService, NeptuneRemoteService {

	/**
	 * These services stay null until first use and are filled by the matching lazy getter below;
	 * methods in this class read them only through those getters.
	 */
	ITitleActivityService titleActivityService;
	ITitleManager titleManager;
	ISiteManager siteManager;
	IPartnerUserManager partnerService;
	/**
	 * Page size for each activity query; getData moves the start record forward by this amount on
	 * each round of its paging loop.
	 */
	private static final int MAX_PAGE_COUNT = 100;
	
	@Override
	public ActivityPortletData getData(int recordCount) throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized(new String [] {"AssetManagement_View"});
		String userName = NeptuneAuthorizationManager.getAuthorizationService().getUserName();
		List<Partner> partners = getPartnerService().getPartnersByUserName(userName);
		// Having no partners, or asking for zero or fewer records, returns empty portlet data
		// without querying any activities.
		if (!partners.isEmpty() && recordCount > 0) {
			List<String> providerIds = new ArrayList<String>();
			for (Partner p : partners) {
				// A partner of type SELF discards any provider ids gathered so far and ends the
				// scan, so the criteria then carries an empty id list whatever the other partners
				// are.
				if (p.getType().equals(PartnerType.SELF)) {
					providerIds = new ArrayList<String>();
					break;
				}
				providerIds.add(p.getProviderId());
			}
			List<ActivityPortletRecord> records = new ArrayList<ActivityPortletRecord>();
			int startRecord = 0;
			// One criteria object is reused across pages: only its start record changes, and the
			// total from countActivity bounds the loop.
			TitleActivitySearchCriteria criteria = new TitleActivitySearchCriteria(getActivityTypes(), 0, MAX_PAGE_COUNT, providerIds);
			Long count = getTitleActivityService().countActivity(criteria);
			// Paging stops once the start record passes the total or enough records are kept.
			// Example: with a count of 250 and recordCount 20, at most starts 0, 100 and 200 are
			// fetched, and startRecord 300 ends the loop; reaching 20 records ends it sooner.
			while (startRecord < count && records.size() < recordCount) {
				List<ITitleActivity> activityList = getTitleActivityService().getActivity(criteria);
				for (ITitleActivity activity : activityList) {
					// Activities on inactive titles are dropped and do not count toward
					// recordCount.
					if (!getTitleManager().isActive(activity.getTitleId())) {
						continue;
					}
					records.add(createRecord(activity));
					// This break only leaves the page loop; the while condition then stops further
					// pages, because records.size() now equals recordCount.
					if (records.size() == recordCount) {
						break;
					}
				}
				startRecord += MAX_PAGE_COUNT;
				criteria.setStartRecord(startRecord);
			}
			return new ActivityPortletData(records);
		}
		return new ActivityPortletData();
	}
	
	private ActivityPortletRecord createRecord(ITitleActivity activity) {
		// The displayed title is simply the numeric title id as text.
		String title = String.valueOf(activity.getTitleId());
		Long processId = activity.getShallowWorkFlowProcess().getProcessId();
		String processName = activity.getShallowWorkFlowProcess().getProcessDefinitionName();
		Date startTime = activity.getShallowWorkFlowProcess().getToken().getStartTime();
		int statusCode = activity.getShallowWorkFlowProcess().getToken().getOperationalStatus();
		// The operational status code is used as an index into ProcessStatus's declaration order,
		// and ERROR is matched by its ordinal in the same way.
		String statusName = ProcessStatus.values()[statusCode].toString();
		String toolTip = null;
		// Only errored processes get a tooltip: the formatted error time, a space, then the error
		// comment.
		if (ProcessStatus.ERROR.ordinal() == statusCode) {
			toolTip = GlobalDateFormatUtil.formatDateTimeWithMilliSeconds(activity.getShallowWorkFlowProcess().getToken().getErrorTime(), GlobalDateFormatUtil.getDateTimeFormat()) 
				+ " " + activity.getShallowWorkFlowProcess().getToken().getErrorComment();
		}
		
		DistributionSite site = getSiteManager().getAssociatedDistributionSite(activity.getTitleId());
		// A title with no associated distribution site keeps an empty site name and a null site
		// id.
		String siteName = "";
		Integer siteId = null;
		if (site != null) {
			 siteId = site.getId();
			 siteName = site.getName();
		}
		ActivityPortletRecord rec = new ActivityPortletRecord();
		rec.setTitleId(activity.getTitleId());
		rec.setTitle(title);
		rec.setSiteId(siteId);
		rec.setSiteName(siteName);
		rec.setProcessId(processId);
		rec.setProcessName(processName);
		rec.setStartTime(safeFormat(startTime));
		rec.setStatusName(statusName);
		rec.setStatusToolTip(toolTip);
		return rec;
		
	}
	
	/* Exception silently caught; null is returned when the date cannot be formatted */
	private String safeFormat(Date date) {
		// A null start time yields null without calling the formatter.
		if (date == null) {
			return null;
		}
		try {
			return GlobalDateFormatUtil.formatDateTimeWithMilliSeconds(date, GlobalDateFormatUtil.getDateTimeFormat());
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getRelativePath() {
		return "service/portlet/ActivityPortletService";
	}

	@Override
    public Class<?> getServiceImplementation() {
        return this.getClass();
    }
    
    /**
     * Only ACTIVE title activities are requested; a new set is built on each call.
     */
    private Set<TitleActivityType> getActivityTypes() {
    	Set<TitleActivityType> activityTypes = new HashSet<TitleActivityType>();
    	activityTypes.add(TitleActivityType.ACTIVE);
    	return activityTypes;
    }
    
    /**
     * Each getter injects its service by name on the first call and stores it in the field, so
     * later calls reuse that instance.
     */
    private ITitleActivityService getTitleActivityService() {
    	if (titleActivityService == null) {
    		titleActivityService = InjectionUtil.injectInstance("cms/TitleActivityServiceProxy/local", ITitleActivityService.class);
    	}
    	return titleActivityService;
    }
    
    private ITitleManager getTitleManager() {
    	if (titleManager == null) {
    		titleManager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class);
    	}
    	return titleManager;
    }
    
    private ISiteManager getSiteManager() {
    	if (siteManager == null) {
    		siteManager = InjectionUtil.injectInstance("cms/SiteManager/local", ISiteManager.class);
    	}
    	return siteManager;
    }
    
    private IPartnerUserManager getPartnerService() {
    	if (partnerService == null) {
    		partnerService = InjectionUtil.injectInstance("cms/PartnerUserManager/local", IPartnerUserManager.class);
    	}
    	return partnerService;
    }
}
