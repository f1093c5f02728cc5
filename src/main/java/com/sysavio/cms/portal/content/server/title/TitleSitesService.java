/*
 * Remote service through which a UI views and changes the distribution sites of titles. Most
 * public operations pass a permission name to NeptuneAuthorizationManager.isAuthorized, call the
 * site manager, and record a status entry through ProgressManager carrying the current user name.
 * Reads go through getTitleSites, which loads the title, refuses inactive ones and builds a
 * UITitle with its site items; both targetWithRules and the single-title target call it after
 * targeting so the caller gets a refreshed view. Batch operations collect per-title successes and
 * failure messages in a response object, so one failing title does not stop the others.
 * Retargeting to failed sites first restarts dependency timers on dependent sites.
 */
package com.sysavio.cms.portal.content.server.title;

import com.ericsson.cms.sites.core.DistTimeoutManager;
import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.DistributionStatus;
import com.ericsson.cms.sites.core.entities.Site;
import com.ericsson.cms.sites.core.entities.TargetResult;
import com.ericsson.cms.sites.dependency.ISitesDepCacheService;
import com.ericsson.cms.sites.util.SitesConfigurationUtil;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.sites.UILocalTitleSites;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;
import com.sysavio.cms.portal.content.client.title.service.ITitleSitesService;
import com.sysavio.cms.portal.content.client.title.service.TargetSitesResponse;
import com.sysavio.cms.portal.content.client.title.service.TargetToFailedSitesResponse;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleBuilder;
import com.sysavio.cms.portal.content.server.title.modelbuilder.UITitleSitesBuilder;
import com.sysavio.cms.portal.util.transaction.Transactional;
import com.sysavio.neptune.authorization.service.IAuthorizationService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.core.ProgressManager;
import com.sysavio.watchpoint.pmm.core.TitlePersistenceException;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleCopyService;
import com.sysavio.watchpoint.pmm.title.ITitleManager;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.springframework.util.CollectionUtils;

public class TitleSitesService implements ITitleSitesService, NeptuneRemoteService
{
    /**
     * Localized messages come from the "content" bundle; here they only supply the refusal text in
     * distributeImmediately.
     */
    private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");

    /**
     * Collaborators are resolved by name through InjectionUtil when the service object is created
     * and are shared by all calls on this instance.
     */
    private ITitleManager titleManager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local",
        ITitleManager.class);
    private ISiteManager siteManager = InjectionUtil.injectInstance("cms/SiteManager/local",
        ISiteManager.class);
    private ITitleCopyService copyService = InjectionUtil.injectInstance("cms/TitleCopyServiceProxy/local",
        ITitleCopyService.class);
    private TitleActionExceptionHandler errorHandler = new TitleActionExceptionHandler();
    private ISitesDepCacheService sitesDepSvc = InjectionUtil.injectInstance("cms/SitesDepCacheService/local", ISitesDepCacheService.class);

    private static final Logger logger = Logger.getLogger(TitleViewService.class);
    private IAuthorizationService authorizationService = InjectionUtil.injectInstance(
        "cms/AuthorizationService/local", IAuthorizationService.class);
    private static final String EMPTY_PROGRESS_VALUE = "";
    /**
     * These constants fill the source and action fields of every ProgressManager.updateStatus call
     * below.
     */
    private static final String SOURCE_COMPONENT_NAME = "Content Management";
    private static final String SOURCE_ENTITY_NAME = "";
    /**
     * For the targeting template, the %s is filled by String.format with the list's toString; for
     * example, names [East, West] give "Title is targeted to Sites: [East, West]."
     */
    private static final String ACTION_VALUE_TITLE_DISTRIBUTED_TO_SITE = "Title is distributed to Site: %s.";
    private static final String ACTION_VALUE_TARGETED_TO_SITES = "Title is targeted to Sites: %s.";
    private static final String ACTION_VALUE_TARGETED_WITH_RULES = "Title is targeted with targeting rules.";

    public String getRelativePath() {
        return "service/content/title/ITitleSitesService";
    }

    public Class<? extends TitleSitesService> getServiceImplementation()
    {
        return getClass();
    }

    /**
     * Needs AssetManagement_View. Runtime failures are logged with the title id and converted by
     * errorHandler into the exception the caller receives.
     */
    @Transactional
    public UITitle getTitleSites(Long titleId)
        throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized(new String[] { "AssetManagement_View" });
        UITitle uiTitle = null;
        try {
            Title title = this.titleManager.get(titleId);
            // Inactive titles are refused with the TPS-003 code instead of being shown, and that
            // error goes through the same catch as other failures.
            if (!title.getIsActive()) {
                throw new TitlePersistenceException("TPS-003");
            }
            uiTitle = buildSites(title);

            return uiTitle;
        } catch (RuntimeException e) {
            logger.error(
                new StringBuilder().append("Error getting the title sites for title[").append(titleId)
                    .append("]: ").append(e.getLocalizedMessage()).toString(), e);
            throw this.errorHandler.handleException(e);
        }
    }

    /**
     * Needs Sites_Target, and the later getTitleSites call also needs AssetManagement_View. Site
     * names from the targeting result are attached to the refreshed view. A TARGETED progress
     * entry is written only if at least one active site was targeted, so a result with only
     * inactive sites leaves no entry.
     */
    @Transactional
    public UITitle targetWithRules(Long masterTitleId)
        throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized(new String[] { "Sites_Target" });

        // TreeSet keeps the names sorted alphabetically and drops duplicate names.
        Set activeSiteNames = new TreeSet();
        Set inactiveSiteNames = new TreeSet();
        try {
            TargetResult res = this.siteManager.targetWithRules(masterTitleId);

            Set activeSites = res.getActiveSites();
            Set inactiveSites = res.getInactiveSites();
            // A null set in the result is treated as empty.
            if (activeSites != null) {
                for (Site activeSite : (Set<Site>)activeSites) {
                    activeSiteNames.add(activeSite.getName());
                }
            }

            if (inactiveSites != null)
                for (Site inactiveSite : (Set<Site>)inactiveSites) {
                    inactiveSiteNames.add(inactiveSite.getName());
                }
        }
        catch (RuntimeException e)
        {
            logger.error(
                new StringBuilder().append("Failed in target to sites with rules [").append(masterTitleId)
                    .append("] from the server.").toString(), e);
            throw this.errorHandler.handleException(e);
        }

        // The view is loaded only after targeting succeeded, so it reflects the new site
        // assignments before the name sets are put on it.
        UITitle uiTitle = getTitleSites(masterTitleId);

        uiTitle.getSites().setActiveSiteNames(activeSiteNames);
        uiTitle.getSites().setInactiveSiteNames(inactiveSiteNames);
        if (!activeSiteNames.isEmpty()) {
            ProgressManager.newInstance().updateStatus(
                masterTitleId,
                null,
                "TARGETED",
                ACTION_VALUE_TARGETED_WITH_RULES,
                true,
                SOURCE_COMPONENT_NAME,
                SOURCE_ENTITY_NAME,
                authorizationService.getUserName());
        }

        return uiTitle;
    }

    /**
     * Targets the given site ids, then returns the refreshed view. Unlike the list version below,
     * this writes no progress entry.
     */
    @Transactional
    public UITitle target(Long masterTitleId, List<Integer> siteIds)
        throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized(new String[] { "Sites_Target" });
        try {
            this.siteManager.target(masterTitleId, siteIds);
        }
        catch (RuntimeException e) {
            logger.error(
                new StringBuilder().append("Failed in target to selected sites [").append(masterTitleId)
                    .append("] from the server.").toString(), e);
            throw this.errorHandler.handleException(e);
        }
        return getTitleSites(masterTitleId);
    }

    /**
     * Returns true as soon as one title has at least one active site in FAILED status, and stops
     * scanning there; an empty list gives false. No permission is checked here.
     */
    @Transactional
    public Boolean targetToFailedSitesValidation(List<Long> masterTitleIds)
    {
        Boolean allowRetarget = Boolean.valueOf(false);
        for (Long masterTitleId : masterTitleIds) {
          List failedSiteIds = this.siteManager.getActiveSiteIdsByTitleAndStatus(masterTitleId, DistributionStatus.FAILED);
          if (!CollectionUtils.isEmpty(failedSiteIds)) {
              allowRetarget = Boolean.valueOf(true);
              break;
          }
        }
        return allowRetarget;
    }

    /**
     * One response object is passed through every per-title call, so the targeted, untargeted and
     * failed results of all titles accumulate in it.
     */
    @Transactional
    public TargetToFailedSitesResponse targetToFailedSites(List<Long> masterTitleIds)
      throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized(new String[] { "Sites_Target" });
        TargetToFailedSitesResponse response = new TargetToFailedSitesResponse();
        for (Long masterTitleId : masterTitleIds) {
            response = targetToFailedSites(masterTitleId, response);
        }
        return response;
    }

    /**
     * A title with no failed sites goes to the untargeted list. Otherwise only the failed site ids
     * are retargeted, and a progress entry with empty action text is written. A runtime failure of
     * the target call is recorded in failedIds under the title id.
     * resetTimerForDependentSiteTitles runs outside the try, so an exception there is not recorded
     * in failedIds and ends the whole batch.
     */
    @Transactional
    public TargetToFailedSitesResponse targetToFailedSites(Long masterTitleId, TargetToFailedSitesResponse response)
      throws NeptuneException
    {

        List failedSiteIds = this.siteManager.getActiveSiteIdsByTitleAndStatus(masterTitleId, DistributionStatus.FAILED);
        if (CollectionUtils.isEmpty(failedSiteIds)) {
            response.getUntargetedTitleIds().add(masterTitleId);
		} else {
            // Timers are restarted before the failed sites are retried, so titles waiting on those
            // sites get a fresh dependency timeout.
            resetTimerForDependentSiteTitles(masterTitleId, failedSiteIds);
            try {
                this.siteManager.target(masterTitleId, failedSiteIds);

                response.getTargetedTitleIds().add(masterTitleId);
                String successMsg = "";
                ProgressManager.newInstance().updateStatus(
                    masterTitleId,
                    null,
                    "RETARGET TITLE TO FAILED SITES",
                    successMsg,
                    true,
                    SOURCE_COMPONENT_NAME,
                    SOURCE_ENTITY_NAME,
                    authorizationService.getUserName());
            } catch (RuntimeException e) {
                logger.error(
                  MessageFormat.format("Failed to TitleSitesService.tagetToFailedSites() - titleId:{0} - siteId:{1}",
                    masterTitleId, failedSiteIds), e);
                response.getFailedIds().put(masterTitleId, e.getLocalizedMessage());
            }
        }
        return response;
    }

    /**
     * Names are returned in the natural ordering of DistributionSite, because Collections.sort
     * sorts the fetched list in place before the names are read from it.
     */
    @Transactional
    public List<String> getActiveDistributionSiteNames()
        throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized(new String[] { "AssetManagement_View" });
        List activeSiteNames = new ArrayList();
        List activeDistSites;
        try {
            activeDistSites = this.siteManager.getActiveDistributionSites();
            Collections.sort(activeDistSites);
        } catch (RuntimeException e) {
            logger.error("Failed to retrive active distribution sites from the server.", e);
            throw this.errorHandler.handleException(e);
        }
        for (DistributionSite activeDistSite : (List<DistributionSite>)activeDistSites) {
            activeSiteNames.add(activeDistSite.getName());
        }
        return activeSiteNames;
    }

    /**
     * Every title is targeted to the same site id list, built once from the names. A name that
     * matches no active site maps to null, and that null is passed on in siteIds. A failing title
     * is logged and recorded in failedIds, and the loop goes on with the next title.
     */
    public TargetSitesResponse target(List<Long> titleIds, List<String> activeSiteNames)
        throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized(new String[] { "Sites_Target" });
        Map idLookUp = getActiveDistribitionSiteIdLookup();
        List siteIds = new ArrayList();
        TargetSitesResponse response = new TargetSitesResponse();
        for (String activeSiteName : activeSiteNames) {
            siteIds.add((Integer)idLookUp.get(activeSiteName));
        }
        for (Long titleId : titleIds)
            try {
                this.siteManager.target(titleId, siteIds);

                response.getTargetTitleIds().add(titleId);
                ProgressManager.newInstance().updateStatus(
                    titleId,
                    null,
                    "TARGETED",
                    String.format(ACTION_VALUE_TARGETED_TO_SITES, activeSiteNames),
                    true,
                    SOURCE_COMPONENT_NAME,
                    SOURCE_ENTITY_NAME,
                    authorizationService.getUserName());
            } catch (RuntimeException e) {
                logger.error(
                    new StringBuilder().append("Failed in target to selected sites [").append(titleId)
                        .append("] from the server.").toString(), e);
                response.getFailedIds().put(titleId, e.getLocalizedMessage());
            }
        return response;
    }

    /**
     * Each local title is looked up on its own distribution site. Titles still TARGETED or
     * IN_PROGRESS are refused with a localized message and skipped; the others are distributed one
     * at a time. Runtime failures during distribution are recorded by the helper. Any other
     * exception, for example from the lookup, ends the loop and is rethrown as a NeptuneException
     * with only its message, so results gathered so far are not returned.
     */
    @Transactional
    public TargetSitesResponse distributeImmediately(List<Long> localTitleIds)
        throws NeptuneException
    {
        NeptuneAuthorizationManager.isAuthorized(new String[] { "Sites_Distribute" });

        TargetSitesResponse response = new TargetSitesResponse();
        try
        {
            for (Long localTitleId : localTitleIds)
            {
                DistributionSiteTitle dst = this.siteManager.getDistributionSiteTitle(localTitleId.longValue());
                if ((dst.getStatus() == DistributionStatus.TARGETED) || (dst.getStatus() == DistributionStatus.IN_PROGRESS)) {
                    // Both statuses are passed as message parameters, so the text names the two
                    // states that block distribution.
                    String msg = messageUtil.getMessageValue("errorCanNotDistTitleInStatus",
                            new Object[] { DistributionStatus.TARGETED, DistributionStatus.IN_PROGRESS });
                    response.getFailedIds().put(localTitleId, msg);
                    continue;
                }
                doDistributeTitleAndLogFailure(response, localTitleId, dst);
            }
        }
        catch (Exception e)
        {
            logger.error(e);
            throw new NeptuneException(e.getLocalizedMessage());
        }
        return response;
    }

    /**
     * Distributes to the site that owns dst, passing a one-element id list. On success the id goes
     * into targetTitleIds, the same list the targeting operations use, and a DISTRIBUTED entry
     * naming that site is written. Runtime failures go into failedIds, so the caller's loop
     * continues.
     */
    private void doDistributeTitleAndLogFailure(TargetSitesResponse response, Long localTitleId, DistributionSiteTitle dst) { try {
            this.siteManager.distributeImmediately(dst.getDistributionSite().getId(), Arrays.asList(new Long[] { localTitleId }));
            response.getTargetTitleIds().add(localTitleId);
            ProgressManager.newInstance().updateStatus(
                localTitleId,
                null,
                "DISTRIBUTED",
                String.format(ACTION_VALUE_TITLE_DISTRIBUTED_TO_SITE, dst.getDistributionSite().getName()),
                true,
                SOURCE_COMPONENT_NAME,
                SOURCE_ENTITY_NAME,
                authorizationService.getUserName());
        } catch (RuntimeException e) {
            logger.error(
                new StringBuilder().append("Failed to distribute to site [").append(localTitleId)
                    .append("] from the server.").toString(), e);
            response.getFailedIds().put(localTitleId, e.getLocalizedMessage());
        }
    }

    /**
     * A title that is not a copy gets master site items. A copy also needs its original, loaded
     * through getOriginalId, to build local site items, which are wrapped in UILocalTitleSites.
     * The general UITitle is built separately, and the site data is attached to it last.
     */
    private UITitle buildSites(Title title)
    {
        UITitleSites uiSites = new UITitleSites();
        UITitleSitesBuilder sitesBuilder = new UITitleSitesBuilder(this.siteManager);

        if (!title.isCopy()) {
            sitesBuilder.buildSiteItemsForMasterTitle(title, uiSites);
        } else {
            UILocalTitleSites uiLocal = new UILocalTitleSites();
            Title originalTitle = this.titleManager.get(title.getOriginalId());
            sitesBuilder.buildSiteItemsForLocalTitle(title, originalTitle, uiLocal);
            uiSites.setLocal(uiLocal);
        }
        UITitleBuilder titleBuilder = new UITitleBuilder(this.siteManager, this.copyService);

        UITitle uiTitle = titleBuilder.buildUITitle(title);

        uiTitle.setSites(uiSites);

        return uiTitle;
    }

    /**
     * Maps each active site's name to its id. If two sites share a name, the later one in list
     * order wins, because HashMap.put overwrites the earlier entry.
     */
    private Map<String, Integer> getActiveDistribitionSiteIdLookup()
    {
        List activeDistSites = this.siteManager.getActiveDistributionSites();
        Map lookUp = new HashMap();
        for (DistributionSite activeDistSite : (List<DistributionSite>)activeDistSites) {
            lookUp.put(activeDistSite.getName(), activeDistSite.getId());
        }
        return lookUp;
    }

    /**
     * Delegates to the dependency service. Any exception, checked ones included, is logged and
     * converted by errorHandler. No permission is checked here.
     */
    @Transactional
    public Boolean getAreAllDependencySitesSelected(List<Integer> selectedSitesList)
            throws NeptuneException
    {
        Boolean isAllSelected;
        try
        {
            isAllSelected = this.sitesDepSvc.areAllDependencySitesSelected(selectedSitesList);
        } catch (Exception e) {
            logger.error("Failed to check if all selected sites have dependencies.", e);
            throw this.errorHandler.handleException(e);
        }
        return isAllSelected;
    }

    /**
     * Names are resolved one by one. A name for which getSiteByName returns null is skipped
     * silently, so the dependency check then covers only the sites that were found.
     */
    @Transactional
    public Boolean getAreAllDependencySitesSelectedWithSiteNames(List<String> selectedSitesNames)
            throws NeptuneException
    {
        List selectedSiteIds = new ArrayList();
        try {
            for (String siteName : selectedSitesNames) {
                Site site = this.siteManager.getSiteByName(siteName);
                if (site != null) {
                    selectedSiteIds.add(site.getId());
                }
            }
        } catch (Exception e) {
            logger.error("Failed to get siteIds from siteNames.", e);
            throw this.errorHandler.handleException(e);
        }
        return getAreAllDependencySitesSelected(selectedSiteIds);
    }

    /*
     * Restarts the dependency timeout for titles on sites that depend on the failed sites
     * and are still waiting for that dependency.
     */
    private void resetTimerForDependentSiteTitles(Long masterTitleId, List<Integer> failedSiteIds)
    {
        // The dependent set is created anew for each failed site. A site that depends on two
        // failed sites is therefore processed twice, and its title's timer is restarted twice.
        for (Integer failedSiteId : failedSiteIds) {
            Set<Integer> dependentSiteIds = new HashSet<Integer>();
            dependentSiteIds = this.sitesDepSvc.getAllDependentSites(Arrays.asList(new Integer[] { failedSiteId }), dependentSiteIds);
            logger.debug(MessageFormat.format("resetTimerForDependentSiteTitles dependentSiteIds:{0}", new Object[] { dependentSiteIds }));
            for (Integer siteId : dependentSiteIds) {
                DistributionSiteTitle dependentSiteTitle = this.siteManager.getDistributionSiteTitle(masterTitleId.longValue(), siteId.intValue());
                // Only titles that exist on the dependent site and are still
                // WAITING_FOR_DEPENDENCY are touched. The running timer is cancelled before a new
                // one is scheduled with the configured dependency timeout, so the new timeout
                // takes the old one's place.
                if ((dependentSiteTitle != null) && (dependentSiteTitle.getStatus() == DistributionStatus.WAITING_FOR_DEPENDENCY)) {
                    logger.debug(MessageFormat.format("resetTimerForDependentSiteTitles dependentSiteTitle Id:{0}", new Object[] { dependentSiteTitle.getTitle().getId() }));
                    DistTimeoutManager.getInstance().cancelTimer(dependentSiteTitle);
                    DistTimeoutManager.getInstance().scheduleTimer(dependentSiteTitle, SitesConfigurationUtil.getDistributionDependencyTimeOut());
                }
            }
        }
    }
}
