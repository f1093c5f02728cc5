/*
 * Shared base of the search panels. newFilter builds a UITitleFilter from a criteria tree, and
 * validate should pass before a search runs. Handlers added through addTitleSearchHandler receive
 * TitleSearchEvents fired on this widget. The column panel supplies the result columns and the
 * sort. Error and info text goes to the last registered IMessageListener, or is dropped when none
 * is set.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.IUITitleFilterNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UISortOrder;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UiSortInfo;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageEmitter;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageListener;
import com.sysavio.neptune.widgettoolkit.client.widget.container.CaptionContainer;

import java.util.List;

/**
 * Base of a search panel that fires TitleSearchEvents: the result columns and sort come from its
 * column panel, its messages go to the registered listener.
 */
public abstract class SearchPanelBase extends Composite implements IMessageEmitter
{
    /**
     * Source of the result columns, the sort column and the sort order; validate also asks it to
     * check the user's selections.
     */
    protected final SearchColumnPanel searchColumnPanel;

    protected final NeptuneSecurity neptuneSecurity;

    /**
     * Copied into every filter that newFilter builds.
     */
    protected final UiCriteriaMode criteriaMode;

    /**
     * Set after construction through setSearchTabPanel, and null until then.
     */
    protected SearchTabPanel searchTabPanel;

    /**
     * Only one listener is kept, so a later registerMessageListener replaces the earlier one;
     * while it is null, every message method does nothing.
     */
    private IMessageListener messageListener;

    protected SearchPanelBase(SearchColumnPanel searchColumnPanel, NeptuneSecurity neptuneSecurity,
        UiCriteriaMode criteriaMode)
    {
        this.searchColumnPanel = searchColumnPanel;
        this.neptuneSecurity = neptuneSecurity;
        this.criteriaMode = criteriaMode;
    }

    /**
     * Narrows Composite.initWidget so that each panel wraps a CaptionContainer.
     */
    protected void initWidget(CaptionContainer container)
    {
        super.initWidget(container);
    }

    public HandlerRegistration addTitleSearchHandler(TitleSearchHandler handler)
    {
        // Registers on this widget's own handler manager, so only events fired from this panel
        // reach the handler; the returned registration removes it again.
        return addHandler(handler, TitleSearchEvent.TYPE);
    }

    public void setSearchTabPanel(SearchTabPanel searchTabPanel)
    {
        this.searchTabPanel = searchTabPanel;
    }

    public List<UiColumn> getSelectedSearchResultsColumns()
    {
        return searchColumnPanel.getSelectedColumns();
    }

    public UiColumn getSelectedSortColumn()
    {
        return searchColumnPanel.getSelectedSortColumn();
    }

    public UISortOrder getSelectedSortOrder()
    {
        return searchColumnPanel.getSelectedSortOrder();
    }

    /**
     * @return a filter of the panel's mode, sorted as the column panel says, counting its matches
     */
    protected UITitleFilter newFilter(IUITitleFilterNode rootNode)
    {
        UITitleFilter filter = new UITitleFilter();
        filter.setCriteriaMode(criteriaMode);
        // Asks for the total match count along with the results.
        filter.setIncludeCount(true);
        // A sort column must be selected before this is called, because its field type, section
        // and name drive the sort.
        UiColumn sortColumn = getSelectedSortColumn();
        // The sort settings are written into the filter's own UiSortInfo object rather than into a
        // new one.
        UiSortInfo sortInfo = filter.getSortInfo();
        // Any field type other than ASSET sorts as PMM_TITLE: an ASSET column keeps ASSET, and
        // every other type becomes PMM_TITLE.
        sortInfo.setSortFieldType(sortColumn.getFieldType() == UIFieldType.ASSET ? UIFieldType.ASSET : UIFieldType.PMM_TITLE);
        sortInfo.setSortColumnSection(sortColumn.getSectionName());
        sortInfo.setSortColumnName(sortColumn.getName());
        sortInfo.setSortOrder(getSelectedSortOrder());
        filter.setRootNode(rootNode);
        return filter;
    }

    /**
     * @return whether a search can run: the result columns are loaded and the sort column is shown
     */
    public boolean validate()
    {
        // A null column list means the columns were not loaded; an empty list passes this check
        // and is left to validateSelections.
        if (searchColumnPanel.getSearchResultColumns() == null)
        {
            showErrorMessage(new I18nContentConstants("content").errorLoadingColumns());
            return false;
        }
        try
        {
            searchColumnPanel.validateSelections();
            return true;
        }
        catch (SelectionValidationException e)
        {
            // The exception text is shown as is, so it must already be readable by the user.
            showErrorMessage(e.getMessage());
            return false;
        }
    }

    @Override
    public void registerMessageListener(IMessageListener messageListener)
    {
        this.messageListener = messageListener;
    }

    public void resetMessageListener()
    {
        if (messageListener != null)
        {
            messageListener.reset();
        }
    }

    public void showErrorMessage(String message)
    {
        if (messageListener != null)
        {
            messageListener.setErrorMessage(message);
        }
    }

    protected void showInfoMessage(String message)
    {
        if (messageListener != null)
        {
            messageListener.setInfoMessage(message);
        }
    }
}
