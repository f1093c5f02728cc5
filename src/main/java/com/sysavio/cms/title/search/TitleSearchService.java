/*
 * Turns a TitleFilter, a partner list and result columns into SearchParameters and runs
 * IElasticSearchService.advancedSearch with the filter's criteria tree. The three public methods
 * differ only in where the text and filter come from: the filter's own quick-search text, a new
 * criteria-less filter built from the given sort and page, or both given. The index type follows
 * the criteria mode, asset fields are keyed by section and name, and the sort's data type comes
 * from the matching result column.
 */
package com.sysavio.cms.title.search;

import java.util.ArrayList;
import java.util.List;

import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.SearchColumn;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortOrder;
import com.ericsson.cms.criteria.info.SortingInfo;
import com.ericsson.cms.search.ElasticSearchIndexType;
import com.ericsson.cms.search.IElasticSearchService;
import com.ericsson.cms.search.SearchParameters;
import com.ericsson.cms.search.TitleSearchResult;
import com.ericsson.cms.search.util.ElasticSearchUtil;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;
import com.sysavio.workflow.core.service.ServiceRegistry;

/**
 * Title search over the search index: turns filters and columns into index searches.
 */
public class TitleSearchService implements ITitleSearchService
{
    @Override
    public TitleSearchResult getSearchResults(TitleFilter filter, List<? extends Number> partnerIds,
        List<SearchColumn> columns)
    {
        // The text is null unless the filter was set up as a quick search; it is passed on as is.
        return search(filter.getQuickSearchText(), filter, partnerIds, columns);
    }

    @Override
    public TitleSearchResult getTitlesQuickSearch(String text, List<? extends Number> partnerIds, PagingInfo pageInfo,
        SortingInfo sortInfo, List<SearchColumn> columns, CriteriaMode mode)
    {
        // A null root node means no criteria, so every title of the partners can match.
        TitleFilter filter = new TitleFilter(null, sortInfo, pageInfo);
        filter.setCriteriaMode(mode);
        return search(text, filter, partnerIds, columns);
    }

    @Override
    public TitleSearchResult getTitlesQuickSearchWithAdditionalFilters(String text, TitleFilter filter,
        List<? extends Number> partnerIds, List<SearchColumn> columns)
    {
        return search(text, filter, partnerIds, columns);
    }

    private static TitleSearchResult search(String text, TitleFilter filter, List<? extends Number> partnerIds,
        List<SearchColumn> columns)
    {
        SearchParameters parameters = new SearchParameters();
        // A null mode falls back to MASTER; valueOf throws IllegalArgumentException when
        // ElasticSearchIndexType has no constant of the mode's name.
        CriteriaMode mode = filter.getCriteriaMode() == null ? CriteriaMode.MASTER : filter.getCriteriaMode();
        parameters.setTitleIndexType(ElasticSearchIndexType.valueOf(mode.name()));
        // Null partner ids leave the parameter unset; an empty list sets an empty array.
        if (partnerIds != null)
        {
            // longValue lets Integer and Long id lists be handled alike.
            long[] ids = new long[partnerIds.size()];
            for (int i = 0; i < ids.length; i++)
            {
                ids[i] = partnerIds.get(i).longValue();
            }
            parameters.setPartnerIds(ids);
        }
        List<SearchParameters.FieldInfo> fields = new ArrayList<SearchParameters.FieldInfo>();
        // Fields are added in column order, which gives the value order of each result row.
        for (SearchColumn column : columns)
        {
            fields.add(field(column.getFieldType(), column.getSectionType(), column.getFieldName(), column.getDataType()));
        }
        parameters.setFields(fields);
        // Without page info, start and page size stay unset.
        if (filter.getPageInfo() != null)
        {
            parameters.setStart(filter.getPageInfo().getStart());
            parameters.setPageSize(filter.getPageInfo().getCount());
        }
        SortingInfo sort = filter.getSortInfo();
        // A sort needs a non-empty column name; any order other than DESCENDING, null included,
        // sorts ascending.
        if (sort != null && sort.getColumn() != null && !sort.getColumn().isEmpty())
        {
            parameters.setSort(field(sort.getFieldType(), sort.getSection(), sort.getColumn(), dataType(sort, columns)),
                sort.getOrder() != SortOrder.DESCENDING);
        }
        parameters.setQueryText(text);
        return ServiceRegistry.getDefault().lookup(IElasticSearchService.class).advancedSearch(filter.getRootNode(),
            parameters);
    }

    private static SearchParameters.FieldInfo field(FieldType type, String section, String name, String dataType)
    {
        // ASSET fields are keyed by section and name through ElasticSearchUtil; other field types
        // use the plain name.
        return new SearchParameters.FieldInfo(
            type == FieldType.ASSET ? ElasticSearchUtil.createElasticSearchKey(section, name) : name, dataType);
    }

    /**
     * @return the data type of the sort column: that of the matching result column, else by its name
     */
    private static String dataType(SortingInfo sort, List<SearchColumn> columns)
    {
        for (SearchColumn column : columns)
        {
            // A match needs both the same field name and the same field type.
            if (column.getFieldName().equals(sort.getColumn()) && column.getFieldType() == sort.getFieldType())
            {
                return column.getDataType();
            }
        }
        // Fallback by name: "partnerId" gives integer, "createTime" gives date, "title" gives
        // string; the Id test runs first.
        return "id".equals(sort.getColumn()) || sort.getColumn().endsWith("Id") ? "integer"
            : sort.getColumn().endsWith("Time") ? "date" : "string";
    }
}
