/*
 * Fills a UITitleActivity with a title's current and historical workflow items, querying the
 * activity service once per activity type with a limit read from preferences. For each activity it
 * reads the shallow workflow process and, when present, its token, copying the process id,
 * formatted times, status name, error tooltip, node name and process definition name into a
 * UIActivityItem. The preference provider is created lazily on first use.
 */
package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.sysavio.cms.portal.content.client.title.model.activity.UIActivityItem;
import com.sysavio.cms.portal.content.client.title.model.activity.UITitleActivity;
import com.sysavio.cms.portal.content.server.infoprovider.PreferenceProvider;
import com.sysavio.neptune.util.GlobalDateFormatUtil;
import com.sysavio.watchpoint.pmm.entities.activity.ITitleActivity;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivityType;
import com.sysavio.watchpoint.pmm.title.ITitleActivityService;
import com.sysavio.workflow.core.ProcessStatus;
import com.sysavio.workflow.core.WFSearchResult;
import com.sysavio.workflow.core.WFToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class UITitleActivityBuilder {
	private static final Logger logger = Logger.getLogger(UITitleActivityBuilder.class);
	/**
	 * Preference key handed to getMaxWorkOrderCount; the value it yields is the limit passed to
	 * both activity queries.
	 */
	private static final String MAX_WORKORDERS_key="ContentComponent.TitleActivityView.WorkOrders.max";
	private ITitleActivityService activityManger;
	/**
	 * Not set by the constructor; getPreferenceProvider creates it on first access.
	 */
	private PreferenceProvider preferenceProvider;
		/**
		 * Constructor
		 * 
		 * @param activityManger
		 */
		public UITitleActivityBuilder(ITitleActivityService activityManger) {
			this.activityManger=activityManger;
		}

	/**
	 * Fills the given {@link UITitleActivity UITitleActivityView} for the given title
	 * id. The {@link UITitleActivity UITitleActivityView} will only contain
	 * up to X most recent work orders for both active and history systems
	 * @param titleId
	 * @param uiActivity
	 */
	public void buildActivityItemsForTitle(Long titleId,UITitleActivity uiActivity) {
		// Read once per call and reused as the limit for both the ACTIVE and the HISTORICAL query.
		int maxWorkOrders=getPreferenceProvider().getMaxWorkOrderCount(MAX_WORKORDERS_key);
		
				uiActivity.setTitleId(titleId);
				List<ITitleActivity> curActivityList=activityManger.getActivity(titleId.longValue(),TitleActivityType.ACTIVE,maxWorkOrders);
				List<UIActivityItem> uiCurActivityList=new ArrayList<UIActivityItem>();
				for (ITitleActivity curActivity:curActivityList){
					UIActivityItem activityItem=new UIActivityItem();
					WFSearchResult wf=curActivity.getShallowWorkFlowProcess();
					activityItem.setWorkOrderId(wf.getProcessId());
					// Without a token the item keeps only the work order id and template; start
					// time, status, tooltip and current task stay unset.
					if (wf.getToken()!=null){
						if (wf.getToken().getStartTime()!=null){
							activityItem.setStartTime(GlobalDateFormatUtil.formatDateTimeWithMilliSeconds(wf.getToken().getStartTime(),GlobalDateFormatUtil.getDateTimeFormat()));
						}
						int statusCode=wf.getToken().getOperationalStatus();
						String toolTip=buidStatusToolTip(statusCode,wf.getToken());
						// The operational status is used as an ordinal index into
						// ProcessStatus.values(), so a code outside 0 to values().length - 1
						// throws ArrayIndexOutOfBoundsException.
						activityItem.setStatus(ProcessStatus.values()[statusCode].toString());
						activityItem.setStatusToolTip(toolTip);
						activityItem.setCurrentTask(wf.getToken().getNodeName());
					} 
					activityItem.setTemplate(wf.getProcessDefinitionName());
					uiCurActivityList.add(activityItem);
				}
				uiActivity.setCurrentItems(uiCurActivityList);
				List<UIActivityItem> uiHistActivityList=new ArrayList<UIActivityItem>();
				List<ITitleActivity> histActivityList=activityManger.getActivity(titleId.longValue(),TitleActivityType.HISTORICAL,maxWorkOrders);
				for (ITitleActivity histActivity:histActivityList){
					UIActivityItem activityItem=new UIActivityItem();
					WFSearchResult wf=histActivity.getShallowWorkFlowProcess();
					activityItem.setWorkOrderId(wf.getProcessId());
					// Unlike the current-items loop, the token is held in a local here and the end
					// time is also recorded, when set.
					WFToken token=wf.getToken();
					if (token!=null){
						if (token.getStartTime()!=null){
							activityItem.setStartTime(GlobalDateFormatUtil.formatDateTimeWithMilliSeconds(token.getStartTime(),GlobalDateFormatUtil.getDateTimeFormat()));
						}
						if (token.getEndTime()!=null){
							activityItem.setEndTime(GlobalDateFormatUtil.formatDateTimeWithMilliSeconds(token.getEndTime(),GlobalDateFormatUtil.getDateTimeFormat()));
						}
						int statusCode=token.getOperationalStatus();
						String toolTip=buidStatusToolTip(statusCode,token);
						activityItem.setStatus(ProcessStatus.values()[statusCode].toString());
						activityItem.setStatusToolTip(toolTip);
						activityItem.setCurrentTask(token.getNodeName());				
					}
					activityItem.setTemplate(wf.getProcessDefinitionName());
					uiHistActivityList.add(activityItem);
				}
				uiActivity.setHistoryItems(uiHistActivityList);
			}
	/**
	 * Returns a tooltip only when statusCode equals the ERROR ordinal, built as the formatted
	 * error time, a space and the error comment; any other status gives null. Callers pass the
	 * token they read the status from. A missing error time is logged and replaced by the current
	 * time, and a missing comment is logged and concatenated as the text "null".
	 */
	public String buidStatusToolTip(int statusCode, WFToken token){
		if (ProcessStatus.ERROR.ordinal()==statusCode){
			logger.debug(String.format("token=%s",(token==null?"null":token.toString())));
			Date errorTime=token.getErrorTime();
			if (errorTime==null){
				logger.error("null error time");
				errorTime=new Date();
			}
			String comment=token.getErrorComment();
			if (comment==null){
				logger.error("null comment");
			}
			return GlobalDateFormatUtil.formatDateTimeWithMilliSeconds(errorTime,GlobalDateFormatUtil.getDateTimeFormat())+" "+comment;
		} else{
			return null;
		}
	}
	/**
	 * Creates the provider on the first call and returns the same instance afterwards.
	 */
	private PreferenceProvider getPreferenceProvider() {
		if (preferenceProvider==null){
			preferenceProvider=new PreferenceProvider();
		}
		return preferenceProvider;
	}
		
	
		
}
