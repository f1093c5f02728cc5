package com.sysavio.cms.title.search;

import java.util.List;
import java.util.Set;

import com.sysavio.cms.title.search.entities.TitleSearch;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.watchpoint.pmm.title.TitleSearchNotFoundException;
import com.sysavio.workflow.core.service.Service;

/**
 * The saved title searches (a ServiceRegistry type).
 */
public interface ITitleSearchPersistenceService extends Service
{
    /**
     * @return a page (count 0 or less: all) of the user's searches of the mode, with the shared ones of others
     *         when includeShared, by name
     */
    List<TitleSearch> getTitleSearchByUserName(String userName, boolean includeShared, CriteriaMode mode, int offset,
        int count);

    TitleSearch getTitleSearch(int titleSearchId) throws TitleSearchNotFoundException;

    /**
     * Stores a new or changed search (its columns with it).
     *
     * @throws RuntimeException when the user has a search of the name already
     */
    void saveTitleSearch(TitleSearch titleSearch);

    /**
     * An unknown id is ignored.
     */
    void deleteTitleSearch(int titleSearchId);

    /**
     * Each id is deleted on its own, and unknown ids are skipped.
     */
    void deleteTitleSearches(Set<Integer> titleSearchIds);
}
