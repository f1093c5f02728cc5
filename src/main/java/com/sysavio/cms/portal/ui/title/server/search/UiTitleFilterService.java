/*
 * Translates search filters between the client model and the backend TitleFilter, in both
 * directions. Criteria mode, count flag, sort and paging are copied field by field, and the node
 * tree is rebuilt recursively: logical nodes become ExpLists carrying an OR flag, and value nodes
 * become ExpValue predicates. A quick search travels as text on the TitleFilter, either alone or
 * together with an AND list of further criteria. The reverse conversion tells these two forms
 * apart by whether a root node is present.
 */
package com.sysavio.cms.portal.ui.title.server.search;

import java.util.ArrayList;
import java.util.List;

import com.ericsson.cms.criteria.ExpList;
import com.ericsson.cms.criteria.ExpNode;
import com.ericsson.cms.criteria.ExpValue;
import com.ericsson.cms.criteria.FieldType;
import com.ericsson.cms.criteria.LogicalOperator;
import com.ericsson.cms.criteria.PredicateRightValue;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortOrder;
import com.ericsson.cms.criteria.info.SortingInfo;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.BaseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.IUITitleFilterNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UISortOrder;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterLogicalNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterQuickSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterQuickSearchListNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterValueNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UiPageInfo;
import com.sysavio.cms.portal.ui.title.client.model.search.UiSortInfo;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.cms.titlefilter.TitleFilter;

/**
 * Converts the client's title filters to the backend's and back.
 */
public class UiTitleFilterService
{
    /**
     * Sets the target filter to what the client filter asks for.
     */
    public void convertTitleFilter(TitleFilter target, UITitleFilter source)
    {
        // Any mode other than SERIES, null included, becomes MASTER.
        target.setCriteriaMode(source.getCriteriaMode() == UiCriteriaMode.SERIES ? CriteriaMode.SERIES : CriteriaMode.MASTER);
        target.setCountIncluded(source.isCountIncluded());
        target.setSortInfo(convertSortInfo(source.getSortInfo()));
        UiPageInfo page = source.getPageInfo();
        // PagingInfo takes the start index and the maximum count; no client page info clears
        // paging.
        target.setPageInfo(page == null ? null : new PagingInfo(page.getStartIndex(), page.getMaxCount()));
        IUITitleFilterNode root = source.getRootNode();
        // Both fields are cleared first so a reused target keeps nothing from an earlier filter,
        // such as quick search text when the new filter has only a criteria tree.
        target.setQuickSearchText(null);
        target.setRootNode(null);
        if (root instanceof UITitleFilterQuickSearch)
        {
            target.setQuickSearchText(((UITitleFilterQuickSearch) root).getSearchText());
        }
        else if (root instanceof UITitleFilterQuickSearchListNode)
        {
            UITitleFilterQuickSearchListNode quickSearch = (UITitleFilterQuickSearchListNode) root;
            // Null text becomes empty so that the reverse conversion still sees a quick search and
            // rebuilds a list node rather than a plain tree.
            target.setQuickSearchText(quickSearch.getSearchText() == null ? "" : quickSearch.getSearchText());
            // The extra criteria always form an AND list.
            target.setRootNode(list(false, quickSearch.getList()));
        }
        else if (root != null)
        {
            target.setRootNode(convert(root));
        }
    }

    /**
     * @return the client form of a backend filter
     */
    public UITitleFilter convertTitleFilter(TitleFilter source)
    {
        UITitleFilter filter = new UITitleFilter();
        // Only SERIES maps back to SERIES; every other mode becomes EPISODE.
        filter.setCriteriaMode(source.getCriteriaMode() == CriteriaMode.SERIES ? UiCriteriaMode.SERIES : UiCriteriaMode.EPISODE);
        filter.setCountIncluded(source.isCountIncluded());
        SortingInfo sort = source.getSortInfo();
        if (sort != null)
        {
            // A missing field type defaults to PMM_TITLE, as in convertSortInfo; valueOf throws
            // IllegalArgumentException for a name the client enum does not have.
            filter.setSortInfo(new UiSortInfo(sort.getColumn(), sort.getSection(),
                sort.getOrder() == SortOrder.ASCENDING ? UISortOrder.ASCENDING : UISortOrder.DESCENDING,
                sort.getFieldType() == null ? UIFieldType.PMM_TITLE : UIFieldType.valueOf(sort.getFieldType().name())));
        }
        if (source.getPageInfo() != null)
        {
            filter.setPageInfo(new UiPageInfo(source.getPageInfo().getStart(), source.getPageInfo().getCount()));
        }
        // There are three cases. No text gives the plain tree; text without a tree gives a simple
        // quick search; text with a tree gives a quick-search list whose entries are the tree's
        // top-level children.
        if (source.getQuickSearchText() == null)
        {
            filter.setRootNode(source.getRootNode() == null ? null : convert(source.getRootNode()));
        }
        else if (source.getRootNode() == null)
        {
            filter.setRootNode(new UITitleFilterQuickSearch(source.getQuickSearchText()));
        }
        else
        {
            UITitleFilterQuickSearchListNode quickSearch = new UITitleFilterQuickSearchListNode(source.getQuickSearchText());
            // The cast relies on the root being an ExpList, which the forward conversion writes
            // for a quick-search list.
            quickSearch.setList(((UITitleFilterLogicalNode) convert(source.getRootNode())).getChildren());
            filter.setRootNode(quickSearch);
        }
        return filter;
    }

    /**
     * @return the backend sort of the client's (null when no column is given)
     */
    public SortingInfo convertSortInfo(UiSortInfo sortInfo)
    {
        // There is no sort when the column name is null or empty, whatever order is given.
        if (sortInfo == null || sortInfo.getSortColumnName() == null || sortInfo.getSortColumnName().isEmpty())
        {
            return null;
        }
        // Any order other than ASCENDING, null included, sorts descending.
        return new SortingInfo(sortInfo.getSortColumnName(),
            sortInfo.getSortOrder() == UISortOrder.ASCENDING ? SortOrder.ASCENDING : SortOrder.DESCENDING,
            sortInfo.getSortColumnSection(), sortInfo.getSortFieldType() == null ? FieldType.PMM_TITLE
                : FieldType.valueOf(sortInfo.getSortFieldType().name()));
    }

    private static ExpNode convert(IUITitleFilterNode node)
    {
        if (node instanceof UITitleFilterLogicalNode)
        {
            UITitleFilterLogicalNode logical = (UITitleFilterLogicalNode) node;
            // Any operator other than OR, null included, gives an AND list.
            return list(logical.getOperator() == UITitleFilterLogicalNode.Operator.OR, logical.getChildren());
        }
        if (node instanceof UITitleFilterValueNode)
        {
            UITitleFilterValueNode value = (UITitleFilterValueNode) node;
            // Defaults are field type ASSET, operator EQUAL and data type "string"; a data type
            // that is set is passed as its enum name in lower case.
            PredicateRightValue predicate = new PredicateRightValue(value.getXpath(), value.getSection(),
                value.getFieldType() == null ? FieldType.ASSET : FieldType.valueOf(value.getFieldType().name()),
                value.getValues(), value.getOperator() == null ? LogicalOperator.EQUAL
                    : LogicalOperator.valueOf(value.getOperator().name()),
                value.getDataType() == null ? "string" : value.getDataType().name().toLowerCase(), false);
            // Negation is carried separately from the operator.
            predicate.setNegated(value.isNegated());
            return new ExpValue(predicate);
        }
        // Quick-search nodes are handled only as the root, so one nested inside a tree ends up
        // here.
        throw new IllegalArgumentException("Unknown filter node " + node);
    }

    private static ExpList list(boolean or, List<IUITitleFilterNode> children)
    {
        ExpList list = new ExpList();
        list.setOr(or);
        for (IUITitleFilterNode child : children)
        {
            // Children keep their order.
            list.addItem(convert(child));
        }
        return list;
    }

    private static IUITitleFilterNode convert(ExpNode node)
    {
        if (node instanceof ExpList)
        {
            List<IUITitleFilterNode> children = new ArrayList<IUITitleFilterNode>();
            for (ExpNode item : ((ExpList) node).getItems())
            {
                children.add(convert(item));
            }
            return new UITitleFilterLogicalNode(((ExpList) node).isOr() ? UITitleFilterLogicalNode.Operator.OR
                : UITitleFilterLogicalNode.Operator.AND, children);
        }
        // Any node that is not an ExpList is cast to ExpValue.
        PredicateRightValue predicate = ((ExpValue) node).getPredicate();
        // Backend and client operators are matched by enum name, and the value node's parameter
        // type comes from the client operator.
        BaseOperator operator = BaseOperator.valueOf(predicate.getOperator().name());
        return new UITitleFilterValueNode(predicate.getFieldLeft(), predicate.getSection(),
            UIFieldType.valueOf(predicate.getFieldTypeLhs().name()), operator, new ArrayList<String>(predicate.getValues()),
            operator.getParamType(), false, predicate.isNegated(), UIDataType.fromValue(predicate.getDataType()), "", "", "");
    }
}
