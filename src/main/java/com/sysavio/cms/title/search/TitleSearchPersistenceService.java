/*
 * Stores and reads saved TitleSearch entities, each method doing its work inside one
 * HibernateContext execute call. Listing filters on the criteriaMode column, which saveTitleSearch
 * refreshes from the filter before writing, so a search is listed under the mode its filter had
 * when last saved. Deleting an id that does not exist does nothing.
 */
package com.sysavio.cms.title.search;

import java.util.List;
import java.util.Set;

import org.hibernate.query.Query;

import com.sysavio.cms.title.search.entities.TitleSearch;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.title.TitleSearchNotFoundException;

/**
 * Saved title searches in the database.
 */
public class TitleSearchPersistenceService implements ITitleSearchPersistenceService
{
    @Override
    public List<TitleSearch> getTitleSearchByUserName(String userName, boolean includeShared, CriteriaMode mode,
        int offset, int count)
    {
        return HibernateContext.getContext().execute(session -> {
            // With includeShared the query also returns every shared search of the mode, including
            // other users' ones. Ordering by name then id keeps equal names in a fixed order
            // across pages; a negative offset becomes 0.
            Query<TitleSearch> query = session.createQuery("from TitleSearch where criteriaMode = :mode and (userName = :user"
                + (includeShared ? " or shared = true" : "") + ") order by name, titleSearchId", TitleSearch.class)
                .setParameter("mode", mode).setParameter("user", userName).setFirstResult(Math.max(offset, 0));
            // Offset 20 with count 10 gives rows 21 to 30; a count of 0 or less sets no limit.
            if (count > 0)
            {
                query.setMaxResults(count);
            }
            return query.list();
        });
    }

    @Override
    public TitleSearch getTitleSearch(int titleSearchId) throws TitleSearchNotFoundException
    {
        TitleSearch search = HibernateContext.getContext()
            .execute(session -> session.get(TitleSearch.class, titleSearchId));
        // A missing id raises a checked exception rather than returning null.
        if (search == null)
        {
            throw new TitleSearchNotFoundException("No saved search " + titleSearchId);
        }
        return search;
    }

    @Override
    public void saveTitleSearch(TitleSearch titleSearch)
    {
        // Must run before saveOrUpdate, or the row keeps the mode of the previous save.
        titleSearch.updateCriteriaMode();
        HibernateContext.getContext().execute(session -> {
            session.saveOrUpdate(titleSearch);
            // Flushing sends the insert or update now, so a clash with the unique user, name and
            // mode constraint is raised within this call.
            session.flush();
            return null;
        });
    }

    @Override
    public void deleteTitleSearch(int titleSearchId)
    {
        HibernateContext.getContext().execute(session -> {
            TitleSearch search = session.get(TitleSearch.class, titleSearchId);
            if (search != null)
            {
                session.delete(search);
            }
            return null;
        });
    }

    @Override
    public void deleteTitleSearches(Set<Integer> titleSearchIds)
    {
        // Each id is deleted in its own execute call; an empty set does nothing.
        for (Integer titleSearchId : titleSearchIds)
        {
            deleteTitleSearch(titleSearchId);
        }
    }
}
