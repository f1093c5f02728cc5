/*
 * Declares RPCs that list UiRuleSet entries, either all of them or those tied to a site id. A
 * further RPC sends a message to run one rule set over a list of titles.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.model.UiRuleSet;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

@RemoteServiceRelativePath("service/content/TitleNormalizationRuleService")
public interface ITitleNormalizationRuleService extends RemoteService {
	public List<UiRuleSet> getNormalizationRules() throws NeptuneException;
	public List<UiRuleSet> getNormalizationRulesAssociatedWithSite(Integer siteId) throws NeptuneException;
	/**
	 * Returns void, so success only means the call finished without a NeptuneException and carries
	 * no rule outcome back.
	 */
	public void sendRuleExecutionMessage(List<Long> titleIds, Integer ruleSetId) throws NeptuneException;
}
