// Stand-in for the outside product's search index client (com.ericsson.cms.search), which cannot be had.
package com.ericsson.cms.search;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results: the rows, the number of all matches and whether more pages follow. A result
 * without rows marks the end of a stream of pages.
 */
public class TitleSearchResult
{
    private final List<SearchRow> rows;

    private final long count;

    private final boolean moreResults;

    public TitleSearchResult()
    {
        this(new ArrayList<SearchRow>(), 0, false);
    }

    public TitleSearchResult(List<SearchRow> rows, long count, boolean moreResults)
    {
        this.rows = rows;
        this.count = count;
        this.moreResults = moreResults;
    }

    public List<SearchRow> getRows()
    {
        return rows;
    }

    public long getCount()
    {
        return count;
    }

    public boolean hasMoreResults()
    {
        return moreResults;
    }

    /**
     * A found title (or asset): its id and, per requested field in the order requested, its values.
     */
    public static class SearchRow
    {
        private final Long id;

        private final List<List<String>> fields;

        public SearchRow(Long id, List<List<String>> fields)
        {
            this.id = id;
            this.fields = fields;
        }

        public Long getId()
        {
            return id;
        }

        public List<List<String>> getFields()
        {
            return fields;
        }

        /**
         * @return the first value of the field, or null when it has none
         */
        public String getFirstValueAsString(int column)
        {
            List<String> values = fields.get(column);
            return values.isEmpty() ? null : values.get(0);
        }

        /**
         * @return the values of the field separated by commas, or null when it has none
         */
        public String getCSVs(int column)
        {
            List<String> values = fields.get(column);
            return values.isEmpty() ? null : String.join(",", values);
        }
    }
}
