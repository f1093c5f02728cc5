/*
 * Title action that targets the selected titles at distribution sites. getServiceParameters lists
 * the active distribution site names for the user. execute splits the chosen names from a
 * comma-separated serviceParameter and sends them with the title ids to the sites service.
 * prepareResult turns the response's targeted ids and its failed ids with reasons into one
 * message, which gotoResultPage passes to the source view's refresh.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesService;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.TargetSitesResponse;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TargetSites implements ITitleService {

	/**
	 * Separates the success part from the failure part, and each failure entry from the next.
	 */
	private static final String DELIMITER = "\n";
	private I18nContentConstants displayConstants = new I18nContentConstants("content");
	private static final Map<String,String> _serviceActionParameters =new HashMap<String, String>();
	
	static{
		_serviceActionParameters.put("TITLE_TYPE", "MASTER");
		_serviceActionParameters.put("UPDATE_TYPE", "MULTIPLE, SINGLE");
	}
	
	/**
	 * The Implementation of the execute method in the Target sites service. 
	 * It assumes a comma separated string of siteServiceNames is provided.
	 */
	@Override
	public void execute(final List<Long> titleIds, String serviceParameter, IActionInput input, 
			final AsyncCallback<IOperationResult> callback) {

		// Null or empty means no site was chosen, so the call fails with a localized error before
		// any request is made.
		if (serviceParameter!=null && !serviceParameter.isEmpty()){
			
			List<String> activeSitenames = new ArrayList<String>();
			// Tokens are kept as written: "SiteA,SiteB" gives SiteA and SiteB, while "SiteA,
			// SiteB" keeps the leading space on the second name. split drops trailing empty
			// tokens.
			final String[] tokens = serviceParameter.split(",");
			
            for (int i=0;i<tokens.length; i++){  
				activeSitenames.add(tokens[i]);
			}
			// A new RPC proxy is created on each call, both here and in getServiceParameters.
			ITitleSitesServiceAsync service = GWT.create(ITitleSitesService.class);
			service.target(	titleIds, activeSitenames,
					new NeptuneAsyncCallback<TargetSitesResponse>(){
						@Override
						public void onNeptuneFailure(Throwable caught) {
							callback.onFailure(caught);
						}
	
						@Override
						public void onNeptuneSuccess(TargetSitesResponse response) {
							callback.onSuccess(prepareResult(response));
						}
					});
		}else{
			callback.onFailure(new RuntimeException(displayConstants.runTargetSitesServiceSitesSelectionError()));
		}
	}
	
	/**
	 * Create title id list string, and Error details in the IOperationResult to show the result of the operation to the user.
	 * @param response
	 * @return
	 */
	private IOperationResult prepareResult(TargetSitesResponse response){
		StringBuilder sb = new StringBuilder();
		// Targeted ids follow the success text as a comma list; for example, ids 3 and 5 give the
		// text followed by "3, 5".
		if (response.getTargetTitleIds().size() > 0){
			sb.append(displayConstants.runTargetSitesServiceSuccess());
			StringBuilder ids = new StringBuilder();
			for(long id : response.getTargetTitleIds()){
				// A comma goes only between ids, never before the first.
				if (ids.length()>0){
					ids.append(", ");   
				}
				ids.append(id);
			}
			sb.append(ids.toString());
		}

		// Failures start on a new line and each entry is written as id[reason], e.g. 9 with reason
		// timeout gives 9[timeout]. With no targeted ids the message starts with that newline, and
		// with neither part it is empty.
		if (response.getFailedIds().size() > 0){
			sb.append(DELIMITER);
			sb.append(displayConstants.runTargetSitesServiceFailure());
			StringBuilder failedIds = new StringBuilder();
			for(Iterator<Map.Entry<Long, String>> iter = response.getFailedIds().entrySet().iterator(); iter.hasNext();){
				Map.Entry<Long, String> entry = iter.next();
				if (failedIds.length()>0){
					failedIds.append(DELIMITER);
				}
				failedIds.append(entry.getKey()+"["+entry.getValue()+"]");

			}
			sb.append(failedIds.toString());
		}
		return new TargetSitesResult(sb.toString());
	}
	@Override
	public String getDescription() {
		return displayConstants.runTargetSitesServiceDescription();
	}

	@Override
	public String getName() {
		return displayConstants.runTargetSitesServiceName();
	}

	@Override
	public void getServiceParameters(IActionInput input,
			final NeptuneAsyncCallback<List<String>> callback) {
		ITitleSitesServiceAsync service = GWT.create(ITitleSitesService.class);
		service.getActiveDistributionSiteNames(
				new NeptuneAsyncCallback<List<String>>(){

					@Override
					public void onNeptuneFailure(Throwable caught) {
						callback.onFailure(caught);
					}

					@Override
					public void onNeptuneSuccess(List<String> result) {
						callback.onSuccess(result);
					}
				});
	}
	
	@Override
	public Map<String, String> getServiceActionParameters(){
		return _serviceActionParameters;
	}
	
	/**
	 * Shows the message built by prepareResult in the source view.
	 */
	public void gotoResultPage(IOperationResult result,IView sourceView) {
		sourceView.refresh(result.getMessage());
	}
	
/**
 * 
 * Inner class that represents the operation result
 *
 */
	private class TargetSitesResult implements IOperationResult {
		String message;
		public TargetSitesResult(String message){
			this.message = message;
		}
		@Override
		public String getMessage() {
			return message;
		}
	}
	/**
	 * Returns true, unlike the other services here, which all return false.
	 */
	@Override
	public boolean getConfirmation(){
		return true;
	}
	@Override
	public boolean isSelected(ViewInput inputData) {
		return false;
	}
	@Override
	public boolean needTitlesTobeSelected() {
		return true;
	}
}
