/*
 * Site variant of the normalization rule action. It keeps execute and result handling from the
 * parent but lists only the rules tied to the site id from a TitleListActionInput. These are
 * formatted by the parent's handleGetParameterSuccess, and the class reports its own action
 * parameters with TITLE_TYPE set to SITE.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.sysavio.cms.portal.content.client.model.UiRuleSet;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.TitleListActionInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunSiteNormalizationRuleService extends RunNormalizationRuleService {
	
	/**
	 * Hides the parent's private map; getServiceActionParameters is overridden below so callers
	 * get this one.
	 */
	private static final Map<String,String> _serviceActionParameters =new HashMap<String, String>();
	static{
		_serviceActionParameters.put("TITLE_TYPE","SITE");
		_serviceActionParameters.put("UPDATE_TYPE","MULTIPLE, SINGLE");
	}
	
	/**
	 * Method to fetch service parameters
	 * Fetches the available normalization rules(SITE VIEW ALERTS), which is the filtered list of rules
	 * Uses the Site Id information from the service INPUT
	 */
	public void getServiceParameters(IActionInput input, final NeptuneAsyncCallback<List<String>> callback) {
		// Any other input type, or null, carries no site id, so the callback fails with a plain
		// Throwable and no request is sent.
		if (input instanceof TitleListActionInput){
			Integer siteId = ((TitleListActionInput) input).getSiteId();
			normalizationRuleService.getNormalizationRulesAssociatedWithSite(siteId,
					new NeptuneAsyncCallback<List<UiRuleSet>> () {
	
						@Override
						public void onNeptuneFailure(Throwable caught) {
							callback.onFailure(caught);
						}
	
						@Override
						public void onNeptuneSuccess(List<UiRuleSet> result) {
							callback.onSuccess(handleGetParameterSuccess(result));								
						}
					});
		}else{
			callback.onFailure(new Throwable("Site Id is expected to get Site specific Normalization Rules, but somehow it is missing"));
		}

	}
	
	@Override
	public Map<String, String> getServiceActionParameters(){
		return _serviceActionParameters;
	}
}
