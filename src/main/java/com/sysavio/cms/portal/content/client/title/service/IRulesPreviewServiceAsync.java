/*
 * Asynchronous client side of the rules preview service, used to load sites, rules, init data,
 * rule sets and MSOs and to run previews. Results and NeptuneException failures arrive through
 * each AsyncCallback, so callers can use the data only inside the callback.
 */
package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.model.NameValuePair;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewInitData;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewRequest;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewResponse;
import com.sysavio.cms.portal.content.client.title.model.rules.TitleSavePreviewRequest;
import com.sysavio.cms.portal.content.client.title.model.rules.UIMsoRuleSet;
import com.sysavio.cms.portal.content.client.title.model.rules.UIRuleActionChange;
import com.sysavio.cms.portal.content.client.title.model.rules.UiMso;

import java.util.List;

public interface IRulesPreviewServiceAsync {
    void getSites(AsyncCallback<List<NameValuePair>> callback);
    void getRulesBySiteId(Integer siteId, AsyncCallback<List<NameValuePair>> callback);
    void getGlobalRules(AsyncCallback<List<NameValuePair>> callback);
    void getInitData(long titleId, AsyncCallback<RulePreviewInitData> callback);
    /**
     * Overloaded by request type: a RulePreviewRequest names the title by id, while a
     * TitleSavePreviewRequest carries the title object itself.
     */
    void previewRule(RulePreviewRequest request, AsyncCallback<RulePreviewResponse> callback);
    /**
     * rulesEnabled travels as a separate argument, not inside the request.
     */
    void previewRuleSpec(RulePreviewRequest request, boolean rulesEnabled, AsyncCallback<RulePreviewResponse> callback);
    void previewRule(TitleSavePreviewRequest request, AsyncCallback<RulePreviewResponse> callback);
    void previewRuleSpec(TitleSavePreviewRequest request, boolean rulesEnabled, AsyncCallback<RulePreviewResponse> callback);
    void getAllShallowMsoRuleSets(AsyncCallback<List<UIMsoRuleSet>> callback);
    /**
     * The third argument maps to simulationRuleSetId in the synchronous method.
     */
    void getMsoRuleSet(Long titleId, Integer siteId, Integer ruleSetId, AsyncCallback<List<UIRuleActionChange>> callback);
    void getAllMSORuleSets(Long titleId, Integer siteId, AsyncCallback<List<UIRuleActionChange>> callback);
    void getMsos(Long titleId, Integer siteId, AsyncCallback<List<UiMso>> callback);
    void isMediaPathSiteTitle(Integer siteId, AsyncCallback<Boolean> callback);
}
