package com.sysavio.cms.portal.content.server.search.export;

import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the searches that are to be exported to Excel: the search service registers the filter and
 * columns of a search under a new GUID, and the export servlet reads them back by that GUID. An
 * entry is dropped an hour after it was registered.
 */
public final class TitleSearchExportService
{
    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms.
     */
    private static final long ENTRY_LIFETIME_MILLIS = 60L * 60L * 1000L;

    private static final TitleSearchExportService INSTANCE = new TitleSearchExportService();

    private final Map<String, SearchCriteria> entries = new ConcurrentHashMap<String, SearchCriteria>();

    private TitleSearchExportService()
    {
    }

    public static TitleSearchExportService getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the GUID the search is kept under
     */
    public String addEntry(UITitleFilter filter, List<UiColumn> uiColumns)
    {
        long now = System.currentTimeMillis();
        // Expired entries are removed only here, when a new search is added. The map's iterator
        // allows removal while other threads read and write.
        for (Iterator<SearchCriteria> it = entries.values().iterator(); it.hasNext();)
        {
            if (now - it.next().created > ENTRY_LIFETIME_MILLIS)
            {
                it.remove();
            }
        }
        // A random UUID, so each registered search gets its own key.
        String guid = UUID.randomUUID().toString();
        entries.put(guid, new SearchCriteria(filter, uiColumns, now));
        return guid;
    }

    /**
     * @return the search kept under the GUID, or null when there is none (unknown or expired)
     */
    public SearchCriteria getEntry(String guid)
    {
        return (guid == null) ? null : entries.get(guid);
    }

    /**
     * The filter and the result columns of one search.
     */
    public static final class SearchCriteria
    {
        private final UITitleFilter filter;

        private final List<UiColumn> uiColumns;

        private final long created;

        SearchCriteria(UITitleFilter filter, List<UiColumn> uiColumns, long created)
        {
            this.filter = filter;
            // Copied so that later changes to the caller's list do not reach the export. A null
            // list becomes an empty one.
            this.uiColumns = (uiColumns == null) ? new ArrayList<UiColumn>() : new ArrayList<UiColumn>(uiColumns);
            this.created = created;
        }

        public UITitleFilter getFilter()
        {
            return filter;
        }

        public List<UiColumn> getUiColumns()
        {
            return uiColumns;
        }
    }
}
