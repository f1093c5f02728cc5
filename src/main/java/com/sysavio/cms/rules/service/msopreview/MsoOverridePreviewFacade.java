/*
 * Previews what MSO override rule sets would change on a site title without writing to it. Rule
 * sets come from the rule manager's MSO_OVERRIDE package and are matched against the title's
 * distribution site and an MSO: a rule set with no site id fits any site, and one with no MSO id
 * fits any MSO. The run methods collect the fitting rule sets and pass them, with a new Title
 * built from the stored one, to the rule execution handler inside one Hibernate context call.
 * Services are looked up by name on every call, so the facade holds no state.
 */
package com.sysavio.cms.rules.service.msopreview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ericsson.cms.sites.core.ISiteManager;
import com.ericsson.cms.sites.core.entities.DistributionSite;
import com.ericsson.cms.sites.core.entities.mediapath.MSO;
import com.sysavio.cms.rules.service.category.IRuleExecutionHandler;
import com.sysavio.cms.rules.service.category.IRuleManager;
import com.sysavio.marvin.udt.NormalizationActionChange;
import com.sysavio.marvin.udt.ShallowRuleSet;
import com.sysavio.marvin.udt.TreRuleSet;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

/**
 * Runs MSO override rule sets on a working copy of a site title's metadata.
 */
public class MsoOverridePreviewFacade implements IMsoOverridePreviewFacade
{
    /**
     * Package name used both to list the override rule sets and to reject a singly requested rule
     * set from any other package.
     */
    private static final String MSO_OVERRIDE = "MSO_OVERRIDE";

    @Override
    public List<ShallowRuleSet> getMsoOverrideRuleSets()
    {
        List<ShallowRuleSet> result = new ArrayList<ShallowRuleSet>();
        for (TreRuleSet ruleSet : getRuleManager().getRuleSetsByPackage(MSO_OVERRIDE))
        {
            // Boolean.TRUE.equals counts a null enabled flag as disabled.
            if (Boolean.TRUE.equals(ruleSet.getEnabled()))
            {
                result.add(new ShallowRuleSet(ruleSet.getRuleSetId(), ruleSet.getRuleName()));
            }
        }
        return result;
    }

    @Override
    public List<MSO> getMsos(Long siteTitleId, Integer ruleSetId)
    {
        // A title with no associated site yields an empty list.
        DistributionSite site = getSiteManager().getAssociatedDistributionSite(siteTitleId);
        // -1 is the preview's "All Active Rules": every MSO of the site
        boolean all = ruleSetId != null && ruleSetId.intValue() == -1;
        TreRuleSet ruleSet = all ? null : getRuleManager().getRuleSet(ruleSetId);
        List<MSO> result = new ArrayList<MSO>();
        // && binds tighter than ||, so this reads all || (ruleSet != null && appliesToSite). An
        // unknown rule set, or one with site id 7 on a title of site 9, gives an empty list.
        if (site != null && (all || ruleSet != null && appliesToSite(ruleSet, site)))
        {
            for (MSO mso : site.getMsos())
            {
                // A rule set with MSO id 3 on a site with MSOs 1, 3 and 5 offers only MSO 3; with
                // no MSO id it offers all three.
                if (all || ruleSet.getMsoId() == null || ruleSet.getMsoId().equals(mso.getId()))
                {
                    result.add(mso);
                }
            }
        }
        return result;
    }

    @Override
    public List<NormalizationActionChange> runSingleMsoRuleSet(Long siteTitleId, Integer ruleSetId, Integer msoId)
    {
        TreRuleSet ruleSet = getRuleManager().getRuleSet(ruleSetId);
        // Only the package is checked here, not the enabled flag, so a disabled override rule set
        // can still be previewed on its own.
        if (ruleSet == null || !MSO_OVERRIDE.equals(ruleSet.getPackageName()))
        {
            throw new IllegalArgumentException("No MSO override rule set " + ruleSetId);
        }
        // If the rule set does not fit the site or MSO, the handler gets an empty list.
        return run(siteTitleId, applicable(siteTitleId, msoId, ruleSet));
    }

    @Override
    public List<NormalizationActionChange> runAllMsoRuleSets(Long siteTitleId, Integer msoId)
    {
        List<TreRuleSet> ruleSets = new ArrayList<TreRuleSet>();
        // With no enabled rule sets, applicable is never called, so a title outside a media path
        // site raises no exception and the handler gets an empty list.
        for (TreRuleSet ruleSet : getRuleManager().getRuleSetsByPackage(MSO_OVERRIDE))
        {
            if (Boolean.TRUE.equals(ruleSet.getEnabled()))
            {
                ruleSets.addAll(applicable(siteTitleId, msoId, ruleSet));
            }
        }
        return run(siteTitleId, ruleSets);
    }

    /**
     * @return the rule set when it applies to the MSO on the site title's site, else nothing
     */
    private List<TreRuleSet> applicable(Long siteTitleId, Integer msoId, TreRuleSet ruleSet)
    {
        // The site is looked up again on each call, so runAllMsoRuleSets looks it up once per
        // enabled rule set.
        DistributionSite site = getSiteManager().getAssociatedDistributionSite(siteTitleId);
        if (site == null || !site.isMediaPath())
        {
            throw new IllegalArgumentException("Title " + siteTitleId + " is no title of a media path site");
        }
        // A null msoId matches only rule sets without an MSO id, since equals(null) is false.
        boolean mso = ruleSet.getMsoId() == null || ruleSet.getMsoId().equals(msoId);
        // A one-element or empty list, so runAllMsoRuleSets can addAll the result for every rule
        // set.
        return appliesToSite(ruleSet, site) && mso ? List.of(ruleSet) : Collections.<TreRuleSet> emptyList();
    }

    private static boolean appliesToSite(TreRuleSet ruleSet, DistributionSite site)
    {
        // A null site id means the rule set applies to every site.
        return ruleSet.getSiteId() == null || ruleSet.getSiteId().equals(site.getId());
    }

    private static List<NormalizationActionChange> run(Long siteTitleId, List<TreRuleSet> ruleSets)
    {
        // Reading the stored title and running the rules happen inside the same context call.
        return HibernateContext.getContext().execute(session -> {
            Title stored = InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class)
                .get(siteTitleId);
            // The rules get a new Title, not the stored entity, carrying only its id, partner id
            // and the asset tree read from its metadata at its revision.
            Title work = new Title();
            work.setId(stored.getId());
            work.setPartnerId(stored.getPartnerId());
            work.setAsset(stored.readTree(stored.getMetadata(), stored.getRevision()));
            return InjectionUtil.injectInstance("cms/EventHandler/local", IRuleExecutionHandler.class).execute(work,
                ruleSets);
        });
    }

    /**
     * Looked up on every call; no reference is cached.
     */
    private static IRuleManager getRuleManager()
    {
        return InjectionUtil.injectInstance("cms/RuleManagerImpl/local", IRuleManager.class);
    }

    private static ISiteManager getSiteManager()
    {
        return InjectionUtil.injectInstance("cms/SiteManager/local", ISiteManager.class);
    }
}
