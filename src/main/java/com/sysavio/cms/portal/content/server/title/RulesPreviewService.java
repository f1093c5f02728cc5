/*
 * Serves the client's rule-preview screens. It supplies site and normalization rule-set choices as
 * name/value pairs, runs normalization rules on a second copy of a title, and returns either a
 * field-level diff against the unmodified copy or two rendered previews built from one
 * specification. The title comes either from the title manager by id or from the client's unsaved
 * UITitle. The enhanced preview takes two round trips: a call without a request key creates one
 * and may stop early to report multiple metadata-enhancement matches, and the client then calls
 * again with that key. The MSO methods convert override rule sets, MSOs and per-rule changes into
 * UI objects.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.me.service.IMEManagerLocal;
import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.mediapath.MSO;
import com.ericsson.rules.fieldprovider.metadataenhancement.ISubscriptionProfileProvider;
import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.title.model.NameValuePair;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareXmlData;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewInitData;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewRequest;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewResponse;
import com.sysavio.cms.portal.content.client.title.model.rules.TitleSavePreviewRequest;
import com.sysavio.cms.portal.content.client.title.model.rules.UIMsoRuleSet;
import com.sysavio.cms.portal.content.client.title.model.rules.UIRuleActionChange;
import com.sysavio.cms.portal.content.client.title.model.rules.UiMso;
import com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.cms.portal.content.server.title.metadata.AssetModelConverter;
import com.sysavio.cms.portal.content.server.title.metadata.IAssetModelConverter;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleCompareDataBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitlePreviewBuilder;
import com.sysavio.cms.portal.ui.title.server.specification.FieldLookupService;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.cms.rules.service.category.IRuleExecutionHandler;
import com.sysavio.cms.rules.service.category.IRuleManager;
import com.sysavio.cms.rules.service.msopreview.IMsoOverridePreviewFacade;
import com.sysavio.marvin.udt.NormalizationActionChange;
import com.sysavio.marvin.udt.ShallowRuleSet;
import com.sysavio.marvin.udt.TreRuleSet;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.compare.ITitleCompareReport;
import com.sysavio.watchpoint.pmm.title.ITitleCompareService;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.title.conf.Specification;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Its collaborators are set up when an instance is constructed, by the field initializers above,
 * through InjectionUtil lookup names or ServiceLocator names, so every call on one instance shares
 * the same references.
 */
public class RulesPreviewService implements IRulesPreviewService, NeptuneRemoteService 

{

	/**
	 * The logger to use
	 */
	private static final Logger logger = Logger.getLogger(RulesPreviewService.class);
	/**
	 * The messages file.
	 */
	private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");
	/**
	 * The reference into the Site Manager.
	 */
	private ISiteManager siteManager =
		InjectionUtil.injectInstance("cms/SiteManager/local", ISiteManager.class);
	/**
	 * The reference into the Rule Manager.
	 */
	private IRuleManager ruleManager =
		InjectionUtil.injectInstance("cms/RuleManagerImpl/local", IRuleManager.class);
	/**
	 * The rule execution handler.
	 */
	private IRuleExecutionHandler ruleRunner =
		InjectionUtil.injectInstance("cms/EventHandler/local", IRuleExecutionHandler.class);
	/**
	 * The MSO override preview facade.
	 */
	private IMsoOverridePreviewFacade msoRuleManager =
		InjectionUtil.injectInstance("cms/MsoOverridePreviewFacade/local", IMsoOverridePreviewFacade.class);
	
	/**
	 * The title compare service
	 */
	private ITitleCompareService titleCompareService = ServiceLocator.getService("TitleCompareServiceProxy", ITitleCompareService.class);
	/**
	 * Title Manager service
	 */
	private ITitleManager titleManagerService = ServiceLocator.getService("TitleManagerProxy", ITitleManager.class);
	/**
	 * Spec Manager service
	 */
	private IAssetSpecificationManager specificationManager = ServiceLocator.getService("AssetSpecificationManager", IAssetSpecificationManager.class);
	/**
	 * Metadata Enhancement manager
	 */
	private IMEManagerLocal meManager =
		InjectionUtil.injectInstance("cms/MEManager/local", IMEManagerLocal.class);
	/**
	 * The reference into the Subscription Profile Provider.
	 */
	private ISubscriptionProfileProvider subProfileProvider =
		InjectionUtil.injectInstance("cms/SubscriptionProfileProvider/local", ISubscriptionProfileProvider.class);
	/**
	 * The http session.
	 */
	private HttpSession httpSession;
	
	
	/**
	 * Sets the server side session
	 * @param httpSession
	 */
	public void setHttpSession(HttpSession httpSession) {
		// previewTitle passes this session to UITitlePreviewBuilder, so it should be set before
		// either previewRuleSpec overload runs.
		this.httpSession = httpSession;
	}
	
	@Override
	public String getRelativePath() {
		// Relative path this instance reports to the remote-service framework.
		return "service/content/title/IRulesPreviewService";
	}

	@Override
	public Class<?> getServiceImplementation() {
		// Reports the runtime class, so a subclass would report itself rather than
		// RulesPreviewService.
		return this.getClass();
	}
	
	
	/* 
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#getSites()
	 */
	private static final List loadSites(RulesPreviewService service) throws NeptuneException {
		
		// Checks the AssetManagement_View permission before any site lookup.
		NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
		
        // Raw list of NameValuePair objects, returned through the generic signature of getSites.
        List results = new ArrayList();
		// get the list of all distribution sites.
		List sites = null;
		NameValuePair pair = null;
		
		// Any failure in the lookup or in the conversion loop below ends up in the single catch,
		// which turns it into a NeptuneException.
		try {

			// get the list of all distribution sites.
			sites = service.siteManager.getAllDistributionSites();
			
			// now simply adopt the Distribution Site object to a NameValuePair object.
			Iterator iterator = sites.iterator();
			DistributionSite next = null;
			while (iterator.hasNext()) {
				next = (DistributionSite) iterator.next();
				// The display name comes first and the numeric id as a string second; a site named
				// East with id 7 becomes the pair (East, "7").
				pair = new NameValuePair(next.getName(), next.getId().toString());
				results.add(pair);
			}
			return results;
		} catch (Exception e) {
			// The localized text is joined directly to the exception's toString, so the client
			// sees both in one message.
			String errMsg = messageUtil.getMessageValue("errorCouldNotGetActiveDistSites");
			logger.error(errMsg, e);
			throw new NeptuneException(errMsg + e);
		}
	
	}
	
    @Override
    @Transactional
	public List<NameValuePair> getSites() throws NeptuneException
    {
    	// Passes this instance so the static helper can reach its siteManager field.
    	return loadSites(this);
	}

	/* 
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#getRulesBySiteId(java.lang.Integer)
	 */
	private static final List loadRulesBySiteId(RulesPreviewService service, Integer siteId) throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
		List results = new ArrayList();
		List rules = null;
		NameValuePair pair = null;

		try {

			// Only rule sets of the NORMALIZATION package attached to the given site are listed.
			rules = service.ruleManager.getRuleSetBySitePackage(siteId, "NORMALIZATION");
			Iterator iter = rules.iterator();
			TreRuleSet rule = null;
			while (iter.hasNext()) {
				rule = (TreRuleSet) iter.next();
				// Same mapping as for sites: the rule name is shown and the rule set id travels as
				// a string.
				pair = new NameValuePair(rule.getRuleName(), rule.getRuleSetId().toString());
				results.add(pair);
			}
			return results;
		} catch (Exception e) {
			// Shares its message key with the global-rule lookup below.
			String errMsg = messageUtil.getMessageValue("errorCouldNotGetGlobalRules");
			logger.error(errMsg, e);
			throw new NeptuneException(errMsg + e);
		}
	}

	@Override
	@Transactional
	public List<NameValuePair> getRulesBySiteId(Integer siteId) throws NeptuneException
    {
		// Delegates to the static helper with this instance so it can use ruleManager.
		return loadRulesBySiteId(this, siteId);
	}


	/* 
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#getGlobalRules()
	 */
	private static final List loadGlobalRules(RulesPreviewService service) throws NeptuneException {
		NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");

		List results = new ArrayList();
		List rules = null;
		NameValuePair pair = null;

		try {

			// Global NORMALIZATION rule sets, not tied to any site.
			rules = service.ruleManager.getGlobalRuleSetsByPackage("NORMALIZATION");
			Iterator iter = rules.iterator();
			TreRuleSet rule = null;
			while (iter.hasNext()) {
				rule = (TreRuleSet) iter.next();
				pair = new NameValuePair(rule.getRuleName(), rule.getRuleSetId().toString());
				results.add(pair);
			}
			return results;
		} catch (Exception e) {
			String errMsg = messageUtil.getMessageValue("errorCouldNotGetGlobalRules");
			logger.error(errMsg, e);
			throw new NeptuneException(errMsg + e);
		}
	
	}
	
	@Override
	@Transactional
	public List<NameValuePair> getGlobalRules() throws NeptuneException
    {

		// Delegates to the static helper with this instance so it can use ruleManager.
		return loadGlobalRules(this);
	}
	
	
	/* 
	 * (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#getInitData(long)
	 */
	private static final RulePreviewInitData loadInitData(RulesPreviewService service, long titleId) throws NeptuneException {
		// A title with no original id is treated as a global title, and a title with one as a site
		// title.
		Title title = service.titleManagerService.get(titleId);
		RulePreviewInitData data = new RulePreviewInitData();
		if (title.getOriginalId() == null) {
			// global title
			data.isSiteTitle = false;
			// Global titles get the whole site list plus the global rules, fetched through the
			// public getters so their permission checks run too.
			data.sites = service.getSites();
			data.rules = service.getGlobalRules();
		}
		else
		{
			// site title... get the site id
			data.isSiteTitle = true;
			// For site titles the site id is looked up from the title id and the rules are
			// narrowed to that site; sites stays unset.
			data.siteId = service.siteManager.getDistributionSiteId(titleId);
			data.rules = service.getRulesBySiteId(data.siteId);
		}
		
		return data;
	}


	@Override
	@Transactional
	public RulePreviewInitData getInitData(long titleId) throws NeptuneException
    {
		// Wraps the static loader in the transactional entry point.
		return loadInitData(this, titleId);
	}

	
	@Override
	public RulePreviewResponse previewRule(RulePreviewRequest request) throws NeptuneException
	{
		NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
		
		// The response carries either the early multiple-match flag or the diff data, along with
		// the request key.
		RulePreviewResponse resp = new RulePreviewResponse();
		
		// get the first version of the title, no rules applied
		Title title1 = this.getTitle(request);
		
		// title1 stays as loaded and serves as the comparison baseline; title2 receives the rule
		// run.
		Title title2 = null;
		if (request.enhance)
		{
			// 1) if we're enhancing, check for possible ME hits first.  On the first call the request
			// carries no key, so generate one and set it in the response back to the client
			if (request.meRequestKey == null)
			{
				// A random UUID string becomes the request key that the client must send back on
				// its follow-up call.
				resp.meRequestKey = UUID.randomUUID().toString();
				// When enhancement finds several possible matches, the method returns without
				// running rules, and the response has no diff data.
				if (this.hasMultipleMeMatches(title1, request.ruleSetId, request.siteId, resp.meRequestKey))
				{
					// send back to the client to display some sort of confirmation screen
					resp.meMultipleMatches = true;
					// The client is expected to confirm and then call again with resp.meRequestKey
					// set.
					return resp;
				}
			}
			else
				resp.meRequestKey = request.meRequestKey;
			
			// 2) we have our key.  Get the second version of this title and complete preview.
			title2 = this.getTitle(request);
			// On the follow-up call the client's key is reused and the multiple-match check is
			// skipped, so enhancement runs against the state stored under that key.
			this.runRuleWithEnhancement(title2, request, resp.meRequestKey);
			

		}
		else
		{
			title2 = this.getTitle(request);
			// Without enhancement no request key is created, and the rule run follows the choice
			// table in runRule.
			this.runRule(title2, request);
		}
		
		
		// now compare those titles.
		ITitleCompareReport report = titleCompareService.compareTitles(title1, title2);
		// The specification name decides how the compare report is turned into UI diff data.
		UITitleCompareDataBuilder builder = new UITitleCompareDataBuilder(request.specName);
		resp.diffData = builder.build(report);			

		

		return resp;
		

	}
	/**
	 * Runs the desired rule flavor (non enhanced)
	 * @param request
	 */
	private void runRule(Title title, RulePreviewRequest request)
	{
		// Choice table: with no site, ruleSetId -1 runs all normalization and any other id runs
		// that rule set. With a site and no rule set, targeting for the site runs. With a site and
		// -1, all normalization runs without the site. Otherwise the rule set runs for the site;
		// for example siteId 5 with ruleSetId 12 calls testNormalization(title, 12, 5).
		if (request.siteId == null)
		{
			if (request.ruleSetId.intValue() == -1)
				ruleRunner.testNormalization(title);		
			else
				ruleRunner.testNormalization(title, request.ruleSetId);
		}
		else
		{
			if (request.ruleSetId == null)
				ruleRunner.testNormalizationTargeting(title, request.siteId);
			else
			{
				if (request.ruleSetId.intValue() == -1)
					ruleRunner.testNormalization(title);
				else
					ruleRunner.testNormalization(title, request.ruleSetId, request.siteId);
			}
		}
		
		
	}
	/**
	 * Runs the desired rule flavor, with enhancement.
	 * @param request
	 */
	private void runRuleWithEnhancement(Title title, RulePreviewRequest request, String requestKey)
	{
		// Same choice table as runRule, with the enhancement request key added as the last
		// argument of each call.
		if (request.siteId == null)
		{
			if (request.ruleSetId.intValue() == -1)
				ruleRunner.testNormalization(title, requestKey);		
			else
				ruleRunner.testNormalization(title, request.ruleSetId, requestKey);
		}
		else
		{
			if (request.ruleSetId == null)
				ruleRunner.testNormalizationTargeting(title, request.siteId, requestKey);
			else
			{
				if (request.ruleSetId.intValue() == -1)
					ruleRunner.testNormalization(title, requestKey);
				else
					ruleRunner.testNormalization(title, request.ruleSetId, request.siteId, requestKey);
			}
		}
		
		
	}
	
	
	@Override
	public RulePreviewResponse previewRuleSpec(RulePreviewRequest request, boolean useHtml) throws NeptuneException
	{
		// Checks the AssetManagement_View permission before any title is loaded.
		NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");

		// get the first version of the title, no rules applied
		Title title1 = this.getTitle(request);
		
		// The multiple-match check is not done here, and the key is taken straight from the
		// request.
		Title title2 = getTitle(request);
		RulePreviewResponse resp = new RulePreviewResponse();
		if (request.enhance)
		{
			// The key is copied into the response so the client keeps using the same enhancement
			// request.
			resp.meRequestKey = request.meRequestKey;
			
			// get the second version of this title and complete preview
			this.runRuleWithEnhancement(title2, request, resp.meRequestKey);

		}
		else
			this.runRule(title2, request);
		
		
		// now the titles can be rendered to the specification, and return the data with no comparison.
		UITitleCompareXmlData data = new UITitleCompareXmlData();
		// Both titles are rendered against the same named specification, first the baseline and
		// then the rule-applied copy.
		data.preview1URL = this.previewTitle(title1, request.specName, useHtml);
		data.preview2URL = this.previewTitle(title2, request.specName, useHtml);
		resp.xmlData = data;
		return resp;
	}
	/**
	 * Returns the requested version of the Title
	 * @param request
	 * @return
	 */
	private Title getTitle(RulePreviewRequest request)
	{
		// Each call fetches the title again by request.titleId from the title manager.
		Title title = titleManagerService.get(request.titleId);

		return title;
	}
	/**
	 * Renders the title to the given specification and returns the preview URL.
	 * @param title
	 * @param specificationName
	 * @param useHtml
	 */
	private String previewTitle(Title title, String specificationName, boolean useHtml) throws NeptuneException
	{
		// A new builder is made for each preview, using the stored HTTP session and the useHtml
		// flag.
		UITitlePreviewBuilder generator = new UITitlePreviewBuilder(httpSession, titleManagerService, useHtml);
		// The specification is looked up by name each time; both previews of one request use the
		// same name.
		Specification spec = specificationManager.getSpecification(specificationName);
		String url = generator.generatePreview(title, spec);
		return url;
	}
	/**
	 * Returns true if there are multiple possible ME matches for this title with this rule set.
	 * @param title
	 * @param rulesetId
	 * @param siteId
	 * @param requestKey
	 * @return
	 * @throws NeptuneException
	 */
	private boolean hasMultipleMeMatches(Title title, Integer rulesetId, Integer siteId, String requestKey) throws NeptuneException
	{
		// get the profiles for the rule set
		Collection profiles = null;
		
		// A site with no rule set selects the site's subscription profiles, the same case in which
		// runRule uses targeting.
		if (siteId != null && rulesetId == null)
			profiles = subProfileProvider.getSubscriptionProfilesBySite(title, siteId);
		else
		{
			// A null or non-positive rule set id, such as -1, falls back to all subscription
			// profiles for the title.
			if (rulesetId == null || rulesetId <= 0)
				profiles = subProfileProvider.getSubscriptionProfiles(title);
			else
				profiles = subProfileProvider.getSubscriptionProfilesByRuleSet(title, rulesetId);
		}
		// With no profiles the enhancement search is never called and the result is false.
		if (profiles != null && !profiles.isEmpty())
		{
			// The search result is returned directly: true means several matches, and the caller
			// then stops before running rules.
			try
			{
				// if ME has no hits, the call will return false.  Otherwise it
				// will return true
				return meManager.searchEnhancement(profiles, title, requestKey);
			}
			catch(Exception e)
			{
				// Clean up the ME request and throw the exception back
				// to the UI client for it to display to the user.
				logger.error("Metadata enhancement search failed.", e);
				// The enhancement request stored under this key is removed before the error goes
				// back to the client.
				meManager.deleteRequest(requestKey);
				// The cause's message wins over the outer one; if the one chosen is null, the
				// localized default text is sent instead.
				String msg = e.getLocalizedMessage();
				if (e.getCause() != null)
					msg = e.getCause().getLocalizedMessage();
				String defaultMsg = messageUtil.getMessageValue("errorMetadataEnhancementSearchFailed");
				throw new NeptuneException(msg == null ? defaultMsg : msg);
			}
		}
		// Reached only when there were no profiles to search with.
		return false;
	}
	
	
	
	
	
	
	
	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#previewRule(com.sysavio.cms.portal.content.client.title.model.rules.TitleSavePreviewRequest)
	 */
	@Override
	public RulePreviewResponse previewRule(TitleSavePreviewRequest request) throws NeptuneException 
	{
		// Checks the AssetManagement_View permission before the titles are built.
		NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");
		
		RulePreviewResponse resp = new RulePreviewResponse();
		// Unlike the id-based overload, no key is created and no multiple-match check runs; the
		// client's key is passed through as given.
		resp.meRequestKey = request.meRequestKey;
		// get the first version of the title, no rules applied
		Title title1 = this.buildTitle(request.title);
		
		// Both titles are built separately from the same unsaved UITitle, so rules applied to
		// title2 leave title1 as the baseline.
		Title title2 = this.buildTitle(request.title);
		// Always runs all normalization with the request key; no site or rule-set choice applies
		// to this overload.
		ruleRunner.testNormalization(title2, resp.meRequestKey);
		
		
		// now compare those titles.
		ITitleCompareReport report = titleCompareService.compareTitles(title1, title2);
		UITitleCompareDataBuilder builder = new UITitleCompareDataBuilder(request.specName);
		resp.diffData = builder.build(report);			

		

		return resp;
		


	}
	/* 
	 * (non-Javadoc)
	 *         @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#previewRuleSpec(com.sysavio.cms.portal.content.client.title.model.rules.TitleSavePreviewRequest, boolean)
	 */
	@Override
	public RulePreviewResponse previewRuleSpec(TitleSavePreviewRequest request,
			boolean useHtml) throws NeptuneException 
	{
		// Checks the AssetManagement_View permission before the titles are built.
		NeptuneAuthorizationManager.isAuthorized("AssetManagement_View");

		RulePreviewResponse resp = new RulePreviewResponse();
		// The client's enhancement key is passed through unchanged.
		resp.meRequestKey = request.meRequestKey;
		// get the first version of the title, no rules applied
		Title title1 = buildTitle(request.title);
		
		// Built separately from the same UITitle so the rules change only this copy.
		Title title2 = buildTitle(request.title);
		// Runs all normalization with the client's key, as in the unsaved-title previewRule.
		ruleRunner.testNormalization(title2, resp.meRequestKey);
		

		// now the titles can be rendered to the specification, and return the data with no comparison.
		UITitleCompareXmlData data = new UITitleCompareXmlData();
		// Both URLs come from the same specification name, so the client can show the two
		// renderings side by side.
		data.preview1URL = this.previewTitle(title1, request.specName, useHtml);
		data.preview2URL = this.previewTitle(title2, request.specName, useHtml);
		resp.xmlData = data;
		return resp;
	}
	
	/**
	 * Copies only the id, content class, partner, original id and converted root asset from the
	 * client model into a new Title.
	 */
	private Title buildTitle(UITitle uiTitle)
	{
		Title title = new Title();
		title.setId(uiTitle.getId());
		title.setContentClassId(uiTitle.getContentClassId());
		title.setPartnerId(uiTitle.getPartnerId());
		// Without an overview the original id stays unset, and the built title then counts as
		// global under the rule in loadInitData.
		if (uiTitle.getOverview() != null)
			title.setOriginalId(uiTitle.getOverview().getOriginalId());
		IAssetModelConverter converter = new AssetModelConverter();
		// The metadata's root asset is converted into the server asset model by a new converter
		// for each build.
		title.setAsset(converter.convert(uiTitle.getMetadata().getRootAsset()));
		return title;
	}


	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#getAllShallowMsoRuleSets()
	 */
	@Override
	public List<UIMsoRuleSet> getAllShallowMsoRuleSets() throws NeptuneException {
		// The empty list made here is replaced by the result of the conversion below.
		List<UIMsoRuleSet> uiRuleSetList = new ArrayList<UIMsoRuleSet>();
		// Shallow MSO override rule sets as returned by the facade.
		List<ShallowRuleSet> ruleSet = msoRuleManager.getMsoOverrideRuleSets();
		uiRuleSetList = this.convertToUIShallowRuleSet(ruleSet);
		return uiRuleSetList;
	}
	
	private List<UIMsoRuleSet> convertToUIShallowRuleSet(List<ShallowRuleSet> ruleSetList) {
		List<UIMsoRuleSet> uiList = new ArrayList<UIMsoRuleSet>();
		// A null input gives an empty list instead of an error.
		if (ruleSetList != null) {
			for(ShallowRuleSet ruleSet : ruleSetList)
				{
					UIMsoRuleSet uiSet = new UIMsoRuleSet();
					uiSet.setRuleSetDisplayName(ruleSet.getRuleName());
					uiSet.setRuleSetId(ruleSet.getRuleSetId());
					uiList.add(uiSet);
				}
		}
		
		return uiList;
	}


	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#getMsos(java.lang.Long, java.lang.Integer)
	 */
	@Override
	public List<UiMso> getMsos(Long siteTitleId, Integer ruleSetId)
			throws NeptuneException {
		List<UiMso> uiList = new ArrayList<UiMso>();
		// MSOs for the given site title and rule set, as returned by the facade.
		List<MSO> msoList = msoRuleManager.getMsos(siteTitleId, ruleSetId);
		uiList = getUiMsoList(msoList);
		return uiList;
	}
	
	private List<UiMso> getUiMsoList(List<MSO> msoList) {
		List<UiMso> uiList = new ArrayList<UiMso>();
		// A null input gives an empty list.
		if (msoList != null) {
			for(MSO mso : msoList) {
				UiMso uiMso = new UiMso();
				uiMso.setMsoId(mso.getId());
				uiMso.setMsoName(mso.getMsoName());
				uiList.add(uiMso);
			}
		}
		return uiList;
	}


	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#getMsoRuleSet(java.lang.Long, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public List<UIRuleActionChange> getMsoRuleSet(Long siteTitleId,
			Integer ruleSetId, Integer msoId) throws NeptuneException {
		List<UIRuleActionChange> uiList = new ArrayList<UIRuleActionChange>();
		// Runs one rule set for one MSO against the site title and returns the changes it would
		// make.
		List<NormalizationActionChange> changeList = msoRuleManager.runSingleMsoRuleSet(siteTitleId, ruleSetId, msoId);
		uiList = getUiRuleChangeList(changeList);
		return uiList;
	}
	
	/**
	 * Builds one UI change per normalization change, copying its fields and resolving a readable
	 * field name.
	 */
	private List<UIRuleActionChange> getUiRuleChangeList(List<NormalizationActionChange> changeList) {
		List<UIRuleActionChange> uiList = new ArrayList<UIRuleActionChange>();
		// A null change list gives an empty result.
		if (changeList != null) {
			for(NormalizationActionChange change : changeList) {
				UIRuleActionChange uiChange = new UIRuleActionChange();
				uiChange.setRuleSetId(change.getRuleSetId());
				uiChange.setRuleSetName(change.getRuleSetName());
				uiChange.setRuleSetId(change.getRuleSetId());
				uiChange.setAction(change.getAction());
				uiChange.setActionDisplayNameKey(change.getActionDisplayNameKey());
				uiChange.setSectionType(change.getSectionType());
				uiChange.setXpath(change.getXpath());
				uiChange.setFrom(change.getFrom());
				uiChange.setTo(change.getTo());
				
				// The display name is resolved from the asset field type, section type and xpath
				// of the change, and the full display name is used.
				String fieldDisplayName = FieldLookupService.getInstance().getDisplayName(FieldType.ASSET, change.getSectionType(), change.getXpath()).getFullDisplayName();
				uiChange.setFieldName(fieldDisplayName);
				uiList.add(uiChange);
			}
		}
		return uiList;
	}
	


	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#getAllMSORuleSets(java.lang.Long, java.lang.Integer)
	 */
	@Override
	public List<UIRuleActionChange> getAllMSORuleSets(Long siteTitleId,
			Integer msoId) throws NeptuneException {
		List<UIRuleActionChange> uiList = new ArrayList<UIRuleActionChange>();
		// Runs every MSO override rule set for the MSO against the site title, and converts the
		// results with the same change mapping.
		List<NormalizationActionChange> changeList = msoRuleManager.runAllMsoRuleSets(siteTitleId, msoId);
		uiList = getUiRuleChangeList(changeList);
		return uiList;
	}


	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService#isMediaPathSiteTitle(java.lang.Integer)
	 */
	@Override
	public Boolean isMediaPathSiteTitle(Integer siteId) throws NeptuneException {
		// Delegates the media-path check for the site to the site manager.
		return siteManager.isMediaPathSiteTitle(siteId);
	}
	
}
