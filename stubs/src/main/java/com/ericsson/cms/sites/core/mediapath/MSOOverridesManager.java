// Stand-in for the outside sites module (com.ericsson.cms.sites), which cannot be had; sites are shipped in
// sites.properties and kept, with their titles, in memory.
package com.ericsson.cms.sites.core.mediapath;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import com.ericsson.cms.sites.core.SiteStore;
import com.ericsson.cms.sites.core.entities.DistributionSiteTitle;
import com.ericsson.cms.sites.core.entities.mediapath.MSO;
import com.ericsson.cms.sites.core.entities.mediapath.MSOOverrideHistory;
import com.ericsson.cms.sites.core.entities.mediapath.MSOOverridesHistoryRequest;
import com.ericsson.cms.sites.core.entities.mediapath.MSOOverridesHistoryResponse;
import com.sysavio.cms.rules.service.msopreview.IMsoOverridePreviewFacade;
import com.sysavio.marvin.udt.NormalizationActionChange;
import com.sysavio.neptune.util.InjectionUtil;

/**
 * Keeps the MSO override history: when a site title goes to a media path site, the MSO override rule sets of
 * each of its MSOs are run on it and every change is recorded.
 */
public class MSOOverridesManager implements IMSOOverridesManager
{
    @Override
    public List<MSO> getMSOsFromOverridesHistory(long siteTitleId)
    {
        List<MSO> result = new ArrayList<MSO>();
        DistributionSiteTitle siteTitle = SiteStore.get().siteTitle(siteTitleId);
        if (siteTitle != null)
        {
            for (MSO mso : siteTitle.getDistributionSite().getMsos())
            {
                if (!select(siteTitleId, mso.getId()).isEmpty())
                {
                    result.add(mso);
                }
            }
        }
        return result;
    }

    @Override
    public MSOOverridesHistoryResponse getMSOOverridesHistory(MSOOverridesHistoryRequest request)
    {
        List<MSOOverrideHistory> entries = select(request.getSiteTitleId(), request.getMsoId());
        Comparator<MSOOverrideHistory> order = Comparator.comparing(column(request.getSortColumnName()),
            Comparator.nullsFirst(Comparator.<Comparable> naturalOrder()));
        entries.sort(request.isAscending() ? order : order.reversed());
        int from = Math.min(Math.max(request.getStartIndex(), 0), entries.size());
        int to = request.getNumRecords() <= 0 ? entries.size() : Math.min(entries.size(), from + request.getNumRecords());
        return new MSOOverridesHistoryResponse(entries.size(), new ArrayList<MSOOverrideHistory>(entries.subList(from, to)));
    }

    @Override
    public Boolean isMediaPathSiteTitle(Long titleId)
    {
        DistributionSiteTitle siteTitle = SiteStore.get().siteTitle(titleId);
        return siteTitle != null && siteTitle.getDistributionSite().isMediaPath();
    }

    /**
     * Runs the MSO override rule sets of each MSO of the site title's site on it and records the changes.
     */
    public static void recordOverrides(DistributionSiteTitle siteTitle)
    {
        IMsoOverridePreviewFacade rules = InjectionUtil.injectInstance("cms/MsoOverridePreviewFacade/local",
            IMsoOverridePreviewFacade.class);
        Date now = new Date();
        for (MSO mso : siteTitle.getDistributionSite().getMsos())
        {
            for (NormalizationActionChange change : rules.runAllMsoRuleSets(siteTitle.getTitleId(), mso.getId()))
            {
                SiteStore store = SiteStore.get();
                synchronized (store)
                {
                    store.getHistory().add(new MSOOverrideHistory(Long.valueOf(store.getHistory().size() + 1),
                        siteTitle.getTitleId(), mso.getId(), now, siteTitle.getDistributedVersion(),
                        "/" + change.getAssetPath() + change.getXpath(), change.getFrom(), change.getTo(),
                        change.getAction()));
                }
            }
        }
    }

    private static List<MSOOverrideHistory> select(long siteTitleId, int msoId)
    {
        List<MSOOverrideHistory> result = new ArrayList<MSOOverrideHistory>();
        SiteStore store = SiteStore.get();
        synchronized (store)
        {
            for (MSOOverrideHistory entry : store.getHistory())
            {
                if (entry.getSiteTitleId() == siteTitleId && entry.getMsoId() == msoId)
                {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    private static Function<MSOOverrideHistory, Comparable> column(String name)
    {
        switch (name == null ? "" : name)
        {
            case "distributedVersion":
                return MSOOverrideHistory::getDistributedVersion;
            case "fieldXPath":
                return MSOOverrideHistory::getFieldXPath;
            case "searchValue":
                return MSOOverrideHistory::getSearchValue;
            case "replacementValue":
                return MSOOverrideHistory::getReplacementValue;
            case "actionName":
                return MSOOverrideHistory::getActionName;
            default:
                return MSOOverrideHistory::getTimeApplied;
        }
    }
}
