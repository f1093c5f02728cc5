/*
 * Holds one complete title search request from the UI: the root of the condition tree, the sort
 * column, the page of results and the criteria mode. Sort info, page info and criteria mode start
 * with defaults. A filter made with the no-argument constructor therefore needs only a root node
 * before it is sent. The count flag starts false.
 */
package com.sysavio.cms.portal.ui.title.client.model.search;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;

/**
 * A title search as the UI sends it: the root node of the condition tree, the sort column, the
 * page asked for, the criteria mode (episodes or series) and whether the total count is wanted.
 */
public class UITitleFilter implements IsSerializable
{
    private IUITitleFilterNode rootNode;

    private UiSortInfo sortInfo = new UiSortInfo();

    private UiPageInfo pageInfo = new UiPageInfo();

    /**
     * Defaults to episodes. The full constructor replaces this with whatever mode it is given,
     * including null.
     */
    private UiCriteriaMode criteriaMode = UiCriteriaMode.EPISODE;

    /**
     * Starts false. setCountIncluded and setIncludeCount both write this field.
     */
    private boolean countIncluded;

    public UITitleFilter()
    {
    }

    /**
     * Sets only the root, sort and mode. Page info keeps its default of start 0 with
     * UiPageInfo.DEFAULT_MAX_COUNT rows, and the count flag stays false.
     */
    public UITitleFilter(IUITitleFilterNode rootNode, String sortColumnName, String sortColumnSection,
        UISortOrder sortOrder, UIFieldType sortFieldType, UiCriteriaMode criteriaMode)
    {
        this.rootNode = rootNode;
        // Replaces the default sort info completely. Sort order and field type are taken as given,
        // not filled from UiSortInfo's defaults.
        this.sortInfo = new UiSortInfo(sortColumnName, sortColumnSection, sortOrder, sortFieldType);
        this.criteriaMode = criteriaMode;
    }

    public IUITitleFilterNode getRootNode()
    {
        return rootNode;
    }

    public void setRootNode(IUITitleFilterNode rootNode)
    {
        this.rootNode = rootNode;
    }

    public UiSortInfo getSortInfo()
    {
        return sortInfo;
    }

    public void setSortInfo(UiSortInfo sortInfo)
    {
        this.sortInfo = sortInfo;
    }

    public UiPageInfo getPageInfo()
    {
        return pageInfo;
    }

    public void setPageInfo(UiPageInfo pageInfo)
    {
        this.pageInfo = pageInfo;
    }

    public UiCriteriaMode getCriteriaMode()
    {
        return criteriaMode;
    }

    public void setCriteriaMode(UiCriteriaMode criteriaMode)
    {
        this.criteriaMode = criteriaMode;
    }

    public boolean isCountIncluded()
    {
        return countIncluded;
    }

    public void setCountIncluded(boolean countIncluded)
    {
        this.countIncluded = countIncluded;
    }

    /**
     * Sets the same flag as setCountIncluded, so the two setters can be used in place of each
     * other.
     */
    public void setIncludeCount(boolean includeCount)
    {
        this.countIncluded = includeCount;
    }
}
