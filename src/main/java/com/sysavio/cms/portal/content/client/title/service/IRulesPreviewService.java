package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sysavio.cms.portal.content.client.title.model.NameValuePair;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewInitData;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewRequest;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewResponse;
import com.sysavio.cms.portal.content.client.title.model.rules.TitleSavePreviewRequest;
import com.sysavio.cms.portal.content.client.title.model.rules.UIMsoRuleSet;
import com.sysavio.cms.portal.content.client.title.model.rules.UIRuleActionChange;
import com.sysavio.cms.portal.content.client.title.model.rules.UiMso;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.List;

/**
 * The path is held in RELATIVE_PATH so that other code can refer to the same endpoint string.
 */
@RemoteServiceRelativePath(IRulesPreviewService.RELATIVE_PATH)
public interface IRulesPreviewService extends RemoteService {
    /**
     * This must stay in step with the server servlet mapping for the service.
     */
    public static final String RELATIVE_PATH = "service/content/title/IRulesPreviewService";
    
    /**
     * Retrieve a list of distribution site names and IDS. 
     * @return
     * @throws NeptuneException 
     */
    List<NameValuePair> getSites() throws NeptuneException;
    
    /**
     * Retrieve a list of available rules to preview for the given siteId. 
     * @param siteId
     * @return
     * @throws NeptuneException 
     */
    List<NameValuePair> getRulesBySiteId(Integer siteId) throws NeptuneException;
    
    /**
     * Retrieve a list of available rules to preview for the global site. 
     * @return
     * @throws NeptuneException 
     */
    List<NameValuePair> getGlobalRules() throws NeptuneException;
    
    /**
     * Retrieve the data needed to populate the dialog. 
     * @param titleId
     * @return
     * @throws NeptuneException 
     */
    RulePreviewInitData getInitData(long titleId) throws NeptuneException;
    
    /**
     * Preview a rule for a title.
     * @param request
     * @return
     * @throws NeptuneException
     */
    RulePreviewResponse previewRule(RulePreviewRequest request) throws NeptuneException;
    
    /**
     * Preview a spec for a title.
     * @param request
     * @return
     * @throws NeptuneException
     */
    RulePreviewResponse previewRuleSpec(RulePreviewRequest request, boolean rulesEnabled) throws NeptuneException;
    
    /**
     * Rules Preview For unsaved title Preview Rule 
     *
     * @param request The TitleSavePreviewRequest generated from unsaved title data and specification. 
     *
     * @return The RulePreviewResponse including diffData. 
     * @throws NeptuneException
     */
    public RulePreviewResponse previewRule(TitleSavePreviewRequest request) throws NeptuneException;
    
    /**
     * Rules Preview For unsaved title Preview Spec 
     *
     * @param request The TitleSavePreviewRequest generated from unsaved title data and specification. 
     * @return The RulePreviewResponse including diffData. 
     * @throws NeptuneException
     */
    public RulePreviewResponse previewRuleSpec(TitleSavePreviewRequest request, boolean rulesEnabled) throws NeptuneException;
    
    /**
     * 
     * @return list of UIMsoRuleSet, shallow version with only ruleSetId and displayName only
     * @throws NeptuneException
     */
    List<UIMsoRuleSet> getAllShallowMsoRuleSets() throws NeptuneException;
    
    /**
     * Get the title rule sets grouped by mso 
     * @param titleId
     * @param siteId
     * @param simulationRuleSetId 
     * @return
     * @throws NeptuneException
     */
    List<UIRuleActionChange> getMsoRuleSet(Long titleId, Integer siteId, Integer simulationRuleSetId) throws NeptuneException;
    
    /**
     * Get all the title rule sets grouped by mso for an unsaved title accessed from Title Update view
     * @param titleId
     * @param siteId
     * @return
     * @throws NeptuneException
     */
    List<UIRuleActionChange> getAllMSORuleSets(Long titleId, Integer siteId) throws NeptuneException;
    
    /**
     * Get list of UIMso for a given title and site
     * @param titleId
     * @param siteId
     * @return
     * @throws NeptuneException
     */
    List<UiMso> getMsos(Long titleId, Integer siteId) throws NeptuneException;
    
    /**
     * Determine is the target site has MediaPath distribution mechanism. If not true, then title may be a site title.
     * @param siteId
     * @return
     */
    Boolean isMediaPathSiteTitle(Integer siteId) throws NeptuneException;

}
