// Stand-in for the outside product's search index client (com.ericsson.cms.search), which cannot be had.
package com.ericsson.cms.search;

import java.util.ArrayList;
import java.util.List;

/**
 * What an index search returns: the index, the partners whose titles count (null: all), the fields per row, the
 * page, the sort and a quick-search text.
 */
public class SearchParameters
{
    private ElasticSearchIndexType titleIndexType = ElasticSearchIndexType.MASTER;

    private long[] partnerIds;

    private List<FieldInfo> fields = new ArrayList<FieldInfo>();

    private int start;

    private int pageSize = 10;

    private FieldInfo sortField;

    private boolean sortAscending = true;

    private String queryText;

    public ElasticSearchIndexType getTitleIndexType()
    {
        return titleIndexType;
    }

    public void setTitleIndexType(ElasticSearchIndexType titleIndexType)
    {
        this.titleIndexType = titleIndexType;
    }

    public long[] getPartnerIds()
    {
        return partnerIds;
    }

    public void setPartnerIds(long[] partnerIds)
    {
        this.partnerIds = partnerIds;
    }

    public List<FieldInfo> getFields()
    {
        return fields;
    }

    public void setFields(List<FieldInfo> fields)
    {
        this.fields = fields;
    }

    public int getStart()
    {
        return start;
    }

    public void setStart(int start)
    {
        this.start = start;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    /**
     * @param pageSize the rows per page; 0 or less: all
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public FieldInfo getSortField()
    {
        return sortField;
    }

    public boolean isSortAscending()
    {
        return sortAscending;
    }

    /**
     * @param sortField the field to sort by (null: by id)
     */
    public void setSort(FieldInfo sortField, boolean ascending)
    {
        this.sortField = sortField;
        this.sortAscending = ascending;
    }

    public String getQueryText()
    {
        return queryText;
    }

    public void setQueryText(String queryText)
    {
        this.queryText = queryText;
    }

    /**
     * A field of the index by its key (see ElasticSearchUtil) and data type.
     */
    public static class FieldInfo
    {
        private final String name;

        private final String type;

        public FieldInfo(String name, String type)
        {
            this.name = name;
            this.type = type;
        }

        public String getName()
        {
            return name;
        }

        public String getType()
        {
            return type;
        }
    }
}
