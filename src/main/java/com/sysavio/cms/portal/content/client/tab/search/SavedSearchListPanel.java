/*
 * Lists the saved searches of one criteria mode in a FlexTable and acts on them. refreshTable()
 * calls the criteria service asynchronously, and its result goes to fill(), which rebuilds the
 * table. fill() also keeps the checks map from search id to checkbox, and deleteSelected() reads
 * that map to find the ids to delete. A Go link calls run(), which loads the full search, records
 * its id on the title search panel and fires a TitleSearchEvent. A name link hands the id to the
 * search tab panel. All messages go through an optional listener and are dropped while none is
 * registered.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaService;
import com.sysavio.cms.portal.content.client.rpc.title.UiTitleCriteriaServiceAsync;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearchBase;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.security.InsufficientRolesException;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageEmitter;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageListener;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The saved searches of the user (and those other users share) of one search mode: check some to
 * delete them, click a name to see or change its criteria, Go to run it.
 */
public class SavedSearchListPanel extends Composite implements IMessageEmitter
{
    private final I18nContentConstants constants = new I18nContentConstants("content");

    private final UiTitleCriteriaServiceAsync criteriaService = GWT.create(UiTitleCriteriaService.class);

    private final SearchColumnPanel searchColumnPanel;

    private final NeptuneSecurity security;

    private final UiCriteriaMode criteriaMode;

    private final SearchTabPanel searchTabPanel;

    private final TitleSearchPanel titleSearchPanel;

    private final FlexTable table = new FlexTable();

    /**
     * Stays visible while a load is in flight; both service callbacks hide it.
     */
    private final LabelWidget loading = new LabelWidget("...");

    /**
     * Maps each listed search id to its checkbox. It is rebuilt on every fill, so a deletion only
     * ever covers the searches listed now.
     */
    private final Map<Integer, CheckBox> checks = new HashMap<Integer, CheckBox>();

    /**
     * Null until registerMessageListener is called; reset() and showError() do nothing while it is
     * null.
     */
    private IMessageListener messageListener;

    public SavedSearchListPanel(SearchColumnPanel searchColumnPanel, NeptuneSecurity security,
        UiCriteriaMode criteriaMode, SearchTabPanel searchTabPanel, TitleSearchPanel titleSearchPanel)
    {
        this.searchColumnPanel = searchColumnPanel;
        this.security = security;
        this.criteriaMode = criteriaMode;
        this.searchTabPanel = searchTabPanel;
        this.titleSearchPanel = titleSearchPanel;
        VerticalContainer container = new VerticalContainer();
        container.add(new LabelWidget(constants.savedSearchHeaderDescription()));
        container.add(loading);
        table.setStyleName("nwt-TableColumnPanel");
        container.add(table);
        initWidget(container);
        // Starts loading right away. Errors from this first load only show if a listener has been
        // registered by the time the reply arrives.
        refreshTable();
    }

    public HandlerRegistration addTitleSearchHandler(TitleSearchHandler handler)
    {
        return addHandler(handler, TitleSearchEvent.TYPE);
    }

    @Override
    public void registerMessageListener(IMessageListener messageListener)
    {
        this.messageListener = messageListener;
    }

    public void hideBusyIndicator()
    {
        loading.setVisible(false);
    }

    /**
     * Loads the saved searches again.
     */
    public void refreshTable()
    {
        loading.setVisible(true);
        // The list comes back through the callback below, so the table keeps its old rows until
        // that reply arrives.
        criteriaService.getTitleSearches(0, 0, security.getUsername(), criteriaMode,
            new NeptuneAsyncCallback<List<UITitleSearchBase>>()
            {
                @Override
                public void onNeptuneFailure(Throwable caught)
                {
                    hideBusyIndicator();
                    showError(constants.errLoadingSavedSearches());
                }

                @Override
                public void onNeptuneSuccess(List<UITitleSearchBase> searches)
                {
                    hideBusyIndicator();
                    fill(searches);
                }
            });
    }

    private void fill(List<UITitleSearchBase> searches)
    {
        // Clearing both the table and the map together keeps the checkboxes in the map matching
        // the rows on screen.
        table.removeAllRows();
        checks.clear();
        String[] headers = { "", constants.searchListIDColumnHeader(), constants.searchListNameColumnHeader(),
            constants.searchListSharedColumnHeader(), constants.searchListOwnerColumnHeader(),
            constants.searchListGoColumnHeader() };
        for (int column = 0; column < headers.length; column++)
        {
            table.setText(0, column, headers[column]);
        }
        table.getRowFormatter().setStyleName(0, "table-header-row");
        // Row 0 holds the headers, so data rows start at 1. The first search therefore gets the
        // odd-row style, the second the even one, and so on.
        int row = 1;
        for (final UITitleSearchBase search : searches)
        {
            // Declared final so the click handlers below capture this row's id, not a value shared
            // across rows.
            final int id = search.getTitleSearchId();
            CheckBox check = new CheckBox();
            // If two searches had the same id, the later checkbox would replace the earlier one
            // here, and the earlier checkbox would be ignored on delete.
            checks.put(id, check);
            table.setWidget(row, 0, check);
            table.setText(row, 1, String.valueOf(id));
            Anchor name = new Anchor(search.getName());
            name.addClickHandler(new ClickHandler()
            {
                @Override
                public void onClick(ClickEvent event)
                {
                    searchTabPanel.goToSavedSearch(id);
                }
            });
            table.setWidget(row, 2, name);
            table.setText(row, 3, search.isShare() ? constants.confirmationYes() : constants.confirmationNo());
            table.setText(row, 4, search.getUserName());
            Anchor go = new Anchor(constants.goButtonName());
            go.addClickHandler(new ClickHandler()
            {
                @Override
                public void onClick(ClickEvent event)
                {
                    run(id);
                }
            });
            table.setWidget(row, 5, go);
            table.getRowFormatter().setStyleName(row, row % 2 == 0 ? "table-data-even-row" : "table-data-odd-row");
            row++;
        }
    }

    private void run(final int id)
    {
        // Old messages are cleared before the request. A failure then shows a not-found message
        // for SearchNotFoundException and a general retrieval error for anything else.
        reset();
        criteriaService.getTitleSearch(id, new NeptuneAsyncCallback<UITitleSearch>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                showError(caught instanceof SearchNotFoundException ? constants.searchNotFound()
                    : constants.errRetrievingSearch());
            }

            @Override
            public void onNeptuneSuccess(UITitleSearch search)
            {
                // The id is set before the event fires, so handlers of the event can already see
                // which saved search is running.
                titleSearchPanel.setSearchId(id);
                // The saved display columns are turned into UI columns by the column panel, so the
                // results use the columns stored with the search.
                fireEvent(new TitleSearchEvent(search.getTitleFilter(),
                    searchColumnPanel.getUiColumnsForSavedDisplayColumns(search.getDisplayColumns())));
            }
        });
    }

    /**
     * Deletes the checked saved searches, once the user confirms.
     */
    public void deleteSelected()
    {
        reset();
        Set<Integer> selected = new HashSet<Integer>();
        // Only checked boxes count; for example, with ids 4 and 7 listed and only 7 checked, the
        // request deletes {7}.
        for (Map.Entry<Integer, CheckBox> check : checks.entrySet())
        {
            if (check.getValue().getValue())
            {
                selected.add(check.getKey());
            }
        }
        if (selected.isEmpty())
        {
            showError(constants.noSearchSelected());
            return;
        }
        // Window.confirm blocks until the user answers, and cancelling sends no request.
        if (!Window.confirm(new I18nContentMessages().infoConfirmDelete()))
        {
            return;
        }
        criteriaService.deleteTitleSearches(selected, new NeptuneAsyncCallback<Void>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                showError(caught instanceof InsufficientRolesException ? constants.notAuthorized()
                    : constants.errWhileDeling());
                // The table is reloaded after a failure as well, so it shows whatever the server
                // still holds after a partial or refused delete.
                refreshTable();
            }

            @Override
            public void onNeptuneSuccess(Void result)
            {
                refreshTable();
                if (messageListener != null)
                {
                    messageListener.setInfoMessage(constants.successDeleteSearches());
                }
            }
        });
    }

    private void reset()
    {
        if (messageListener != null)
        {
            messageListener.reset();
        }
    }

    private void showError(String message)
    {
        if (messageListener != null)
        {
            messageListener.setErrorMessage(message);
        }
    }
}
