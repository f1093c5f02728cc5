/*
 * Title action that runs one chosen normalization rule on the selected titles.
 * getServiceParameters fetches all normalization rules and turns each into a string of name,
 * separator and id for the user to pick from. execute then takes the rule id as serviceParameter,
 * sends it with the title ids to the rule service, and reports the localized success text as its
 * result message. gotoResultPage passes that message to the source view's refresh. The rule
 * service proxy and the constants are static and protected so the site-specific subclass can reuse
 * them.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.model.UiRuleSet;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleNormalizationRuleService;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleNormalizationRuleServiceAsync;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service to run normalization rules on the selected titles
 * Creates the service list ONLY for run normalization rules
 *
 */
public class RunNormalizationRuleService implements ITitleService{

	/**
	 * Joins a rule name and its id in the parameter strings built by handleGetParameterSuccess.
	 */
	public static final String SERVICE_PARAM_SEPARATOR = "ParamSeparator";
	protected static final I18nContentConstants displayConstants = new I18nContentConstants("content");
	protected static final ITitleNormalizationRuleServiceAsync normalizationRuleService = GWT.create(ITitleNormalizationRuleService.class);
	private BusyIndicator busyIndicator = new BusyIndicator();
	
	/**
	 * Private static map; the site subclass declares its own map and overrides the getter rather
	 * than changing this one.
	 */
	private static final Map<String,String> _serviceActionParameters =new HashMap<String, String>();
	static{
		_serviceActionParameters.put("TITLE_TYPE","MASTER");
		_serviceActionParameters.put("UPDATE_TYPE","MULTIPLE, SINGLE");
	}
	
	public void execute(List<Long> titleIds, String serviceParameter,
			IActionInput input, final AsyncCallback<IOperationResult> callback) {
		// A null or empty parameter means no rule was picked, and the call fails with a localized
		// error without contacting the server.
		if (serviceParameter!=null && !serviceParameter.isEmpty()){
			busyIndicator.center();
			// serviceParameter must be a decimal integer rule id, e.g. "7"; otherwise
			// Integer.valueOf throws NumberFormatException.
			normalizationRuleService.sendRuleExecutionMessage(titleIds, Integer.valueOf(serviceParameter), 
					new NeptuneAsyncCallback<Void>(){
						@Override
						public void onNeptuneFailure(Throwable caught) {
							callback.onFailure(caught);
							busyIndicator.hide();
						}
						@Override 
						public void onNeptuneSuccess(Void result) {
							callback.onSuccess(new RunNormalizationRuleResult(displayConstants.runNormalizationRuleServiceSuccess()));
							busyIndicator.hide();
						}
			}
			);
		}else{
			callback.onFailure(new RuntimeException(displayConstants.runNormalizationRuleServiceRuleSelectionError()));
		}
	}

	public String getDescription() {
		return displayConstants.runNormalizationRuleServiceDescription();
	}

	public String getName() {
		return displayConstants.runNormalizationRuleServiceName();
	}
	
	/**
	 * Uses the result message, which for this service is the localized success text.
	 */
	public void gotoResultPage(IOperationResult result, IView sourceView){
		sourceView.refresh(result.getMessage());
	}

	/**
	 * Method to fetch service parameters
	 * Fetches the available normalization rules, which is unfiltered then
	 */
	public void getServiceParameters(IActionInput input, final NeptuneAsyncCallback<List<String>> callback) {
		// Fetches every rule without filtering; failures go straight to the caller's callback.
		normalizationRuleService.getNormalizationRules(
				new NeptuneAsyncCallback<List<UiRuleSet>>(){

					@Override
					public void onNeptuneFailure(Throwable caught) {
						callback.onFailure(caught);
					}

					@Override
					public void onNeptuneSuccess(List<UiRuleSet> result) {
						callback.onSuccess(handleGetParameterSuccess(result));

					}

				}
				);
	}
	
	/**
	 * Creates the list of possible normalization rule service parameters that can be send from the UIRuleSetList
	 * @param result List of available normalization rules (UI Type)
	 * @return
	 */
	protected List<String> handleGetParameterSuccess(List<UiRuleSet> result) {
		// The list is sized to the rule count, and each rule becomes name + separator + id. For
		// example, a rule named Cleanup with id 7 gives CleanupParamSeparator7. An empty rule list
		// yields an empty list.
		List<String> serviceParameters = new ArrayList<String>(result.size());
		for (UiRuleSet uiRuleSet : result) {
			serviceParameters.add(uiRuleSet.getName() + RunSiteNormalizationRuleService.SERVICE_PARAM_SEPARATOR + uiRuleSet.getId());
		}
		return serviceParameters;
	}
	@Override
	public Map<String, String> getServiceActionParameters(){
		return _serviceActionParameters;
	}
	
	@Override
	public boolean getConfirmation(){
		return false;
	}

		//===================================================================
		// a private classes that represents an operation result.
		//===================================================================
		  private class RunNormalizationRuleResult implements IOperationResult {
			String message;
			public RunNormalizationRuleResult(String message){
				this.message = message;
			}
			@Override
			public String getMessage() {
				return message;
			}

		}

		/**
		 * Never preselected: returns false for any view input.
		 */
		@Override
		public boolean isSelected(ViewInput inputData) {
			return false;
		}

		@Override
		public boolean needTitlesTobeSelected() {
			return true;
		}
}
