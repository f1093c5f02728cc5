/*
 * Async twin of ITitleNormalizationRuleService. Rule lists arrive in List<UiRuleSet> callbacks,
 * and the execution request completes through AsyncCallback<Void>.
 */
package com.sysavio.cms.portal.content.client.rpc.title;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.model.UiRuleSet;

import java.util.List;

public interface ITitleNormalizationRuleServiceAsync {
	public void getNormalizationRules(AsyncCallback<List<UiRuleSet>> callback);
	public void getNormalizationRulesAssociatedWithSite(Integer siteId, AsyncCallback<List<UiRuleSet>> callback);
	public void sendRuleExecutionMessage(List<Long> titleIds, Integer ruleSetId, AsyncCallback<Void> callback);
}
