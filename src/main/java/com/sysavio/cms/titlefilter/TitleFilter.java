package com.sysavio.cms.titlefilter;

import java.io.Serializable;

import com.ericsson.cms.criteria.ExpNode;
import com.ericsson.cms.criteria.info.PagingInfo;
import com.ericsson.cms.criteria.info.SortingInfo;

/**
 * What a title search looks for: the criteria tree (null: every title), the sort, the page, the kind of titles
 * (criteria mode), whether the number of all matches is wanted, and a quick-search text (set when the search is
 * a quick search; the criteria are then its extra filters).
 */
public class TitleFilter implements Serializable
{
    /**
     * Fixed, so TitleFilter objects stored serialized in saved searches can still be read after
     * compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    private ExpNode rootNode;

    private SortingInfo sortInfo;

    private PagingInfo pageInfo;

    /**
     * May be set to null. Readers then treat it as MASTER.
     */
    private CriteriaMode criteriaMode = CriteriaMode.MASTER;

    /**
     * By default the number of all matches is wanted.
     */
    private boolean countIncluded = true;

    private String quickSearchText;

    public TitleFilter()
    {
    }

    /**
     * Leaves the mode MASTER, the count wanted and no quick-search text.
     */
    public TitleFilter(ExpNode rootNode, SortingInfo sortInfo, PagingInfo pageInfo)
    {
        this.rootNode = rootNode;
        this.sortInfo = sortInfo;
        this.pageInfo = pageInfo;
    }

    public ExpNode getRootNode()
    {
        return rootNode;
    }

    public void setRootNode(ExpNode rootNode)
    {
        this.rootNode = rootNode;
    }

    public SortingInfo getSortInfo()
    {
        return sortInfo;
    }

    public void setSortInfo(SortingInfo sortInfo)
    {
        this.sortInfo = sortInfo;
    }

    public PagingInfo getPageInfo()
    {
        return pageInfo;
    }

    public void setPageInfo(PagingInfo pageInfo)
    {
        this.pageInfo = pageInfo;
    }

    public CriteriaMode getCriteriaMode()
    {
        return criteriaMode;
    }

    public void setCriteriaMode(CriteriaMode criteriaMode)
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

    public String getQuickSearchText()
    {
        return quickSearchText;
    }

    public void setQuickSearchText(String quickSearchText)
    {
        this.quickSearchText = quickSearchText;
    }
}
