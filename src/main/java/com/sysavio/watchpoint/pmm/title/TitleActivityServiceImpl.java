/*
 * Builds title activity entries from the workflow processes the engine reports, classing each
 * process as ACTIVE or HISTORICAL by its token's status. The per-title query keeps at most max
 * processes of one type for that title. The criteria queries gather one entry per process and
 * title it works on, optionally limited to the titles of given providers, then count or page that
 * full list in memory. The engine is looked up by name on each call.
 */
package com.sysavio.watchpoint.pmm.title;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.activity.ITitleActivity;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivity;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivitySearchCriteria;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivityType;
import com.sysavio.workflow.core.IWorkflowEngine;
import com.sysavio.workflow.core.ProcessStatus;
import com.sysavio.workflow.core.WFSearchResult;

/**
 * Title activity as the workflow server reports it: one entry per process and title it works on.
 */
public class TitleActivityServiceImpl implements ITitleActivityService
{
    @Override
    public List<ITitleActivity> getActivity(long titleId, TitleActivityType type, int max)
    {
        List<ITitleActivity> result = new ArrayList<ITitleActivity>();
        // max caps the result in engine order: with max 2, asking for ACTIVE among processes typed
        // ACTIVE, HISTORICAL, ACTIVE, ACTIVE keeps the first and third. A max of zero or less
        // gives an empty list.
        for (WFSearchResult process : getEngine().findProcesses(titleId))
        {
            if (result.size() < max && typeOf(process) == type)
            {
                result.add(new TitleActivity(titleId, process));
            }
        }
        return result;
    }

    @Override
    public List<ITitleActivity> getActivity(TitleActivitySearchCriteria criteria)
    {
        List<ITitleActivity> all = select(criteria);
        // The start is clamped to between 0 and the list size, so a start past the end gives an
        // empty page; with 25 entries, start 20 and page size 10, the page holds entries 20 to 24,
        // copied out of the subList view.
        int from = Math.min(Math.max(criteria.getStartRecord(), 0), all.size());
        return new ArrayList<ITitleActivity>(all.subList(from, Math.min(all.size(), from + criteria.getPageSize())));
    }

    @Override
    public Long countActivity(TitleActivitySearchCriteria criteria)
    {
        // Counts the same selection the paged query uses, one entry per process and title, so a
        // process working on three titles counts three.
        return Long.valueOf(select(criteria).size());
    }

    private List<ITitleActivity> select(TitleActivitySearchCriteria criteria)
    {
        // An empty provider list means no provider filter (null); otherwise only titles of those
        // providers are kept.
        Set<Long> allowed = criteria.getProviderIds().isEmpty() ? null : titlesOfProviders(criteria.getProviderIds());
        List<ITitleActivity> result = new ArrayList<ITitleActivity>();
        // Asks the engine with a null title id, keeps processes whose type the criteria list, then
        // keeps each of their titles that passes the provider filter.
        for (WFSearchResult process : getEngine().findProcesses(null))
        {
            if (criteria.getTypes().contains(typeOf(process)))
            {
                for (Long titleId : process.getTitleIds())
                {
                    if (allowed == null || allowed.contains(titleId))
                    {
                        result.add(new TitleActivity(titleId, process));
                    }
                }
            }
        }
        return result;
    }

    private static Set<Long> titlesOfProviders(List<String> providerIds)
    {
        // Joins titles to partners on partnerId and returns the ids of titles whose partner has
        // one of the given provider ids.
        return HibernateContext.getContext().execute(session -> new HashSet<Long>(session
            .createQuery("select t.id from Title t, Partner p where t.partnerId = p.id and p.providerId in (:ids)",
                Long.class)
            .setParameterList("ids", providerIds).list()));
    }

    private static TitleActivityType typeOf(WFSearchResult process)
    {
        // A process without a token counts as ACTIVE; the token's operational status is used as an
        // index into ProcessStatus.values(), so it must be a valid ordinal.
        boolean finished = process.getToken() != null
            && ProcessStatus.values()[process.getToken().getOperationalStatus()].isFinished();
        return finished ? TitleActivityType.HISTORICAL : TitleActivityType.ACTIVE;
    }

    private static IWorkflowEngine getEngine()
    {
        return InjectionUtil.injectInstance("cms/WorkflowEngine/local", IWorkflowEngine.class);
    }
}
