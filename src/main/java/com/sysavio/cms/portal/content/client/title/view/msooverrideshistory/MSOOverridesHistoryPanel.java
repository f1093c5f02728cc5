/*
 * Shows, for one site title, the MSOs that have override history and a paged, sortable table of
 * the selected MSO's overrides. refresh(titleId) fetches the MSOs into the drop-down, then
 * initializes the table on first use or refreshes it afterwards. The table calls
 * HistoryDataProvider, which builds a request from the selected MSO, the page feature and the sort
 * feature, then fills the page from the service. siteTitleId, the selected MSO and the page number
 * form the state that refresh, the change handler and the provider share.
 */
package com.sysavio.cms.portal.content.client.title.view.msooverrideshistory;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.service.ITitleMSOOverridesHistoryService;
import com.sysavio.cms.portal.content.client.title.service.ITitleMSOOverridesHistoryServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.ui.title.client.msooverrides.UIMSO;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.PageFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelStringView;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The MSO override history of a media path site title: pick one of the MSOs whose overrides were applied,
 * and see each override (field, original and override value, when, in which distributed revision), a
 * page at a time, sorted by a column.
 */
public class MSOOverridesHistoryPanel extends VerticalContainer
{
    private final ITitleMSOOverridesHistoryServiceAsync service = GWT.create(ITitleMSOOverridesHistoryService.class);

    private final I18nTitleViewMessages messages = new I18nTitleViewMessages();

    /**
     * Items carry the MSO id as their value; the selected item is the id sent with each history
     * request, and the provider treats a null selection as no MSO.
     */
    private final ListBoxWidget<Integer> msoList = new ListBoxWidget<Integer>();

    private final LabelWidget messageLabel = new LabelWidget();

    private final PageFeatureImpl pageFeature = new PageFeatureImpl();

    /**
     * Starts sorted by time applied, newest first; every column built by column() is sortable.
     */
    private final SortFeatureImpl<Long, UIMSOOverrideHistoryRecord> sortFeature;

    /**
     * Filled by column() in constructor order, which is the order getColumns hands to the table.
     */
    private final List<Column<?, UIMSOOverrideHistoryRecord>> columns = new ArrayList<Column<?, UIMSOOverrideHistoryRecord>>();

    private final Table<Long, UIMSOOverrideHistoryRecord> table;

    /**
     * Set by refresh and read by every history request.
     */
    private Long siteTitleId;

    public MSOOverridesHistoryPanel()
    {
        setStylePrimaryName("content-MSOOverridesHistoryPanel");
        setSpacing(5);
        // The columns must exist before the sort feature copies them and before the table is
        // built, because the provider hands this list to the table.
        Column<?, UIMSOOverrideHistoryRecord> timeApplied = column("timeApplied", messages.timeAppliedColumn());
        column("fieldXPath", messages.fieldNameColumn());
        column("searchValue", messages.originalValueColumn());
        column("replacementValue", messages.overrideValueColumn());
        column("distributedVersion", messages.distributedVersionColumn());
        sortFeature = new SortFeatureImpl<Long, UIMSOOverrideHistoryRecord>(timeApplied, SortOrder.DESCENDING);
        sortFeature.getSortableColumns().addAll(columns);
        table = new Table<Long, UIMSOOverrideHistoryRecord>(new HistoryDataProvider());
        table.addPageFeature(pageFeature);
        table.addSortFeature(sortFeature);
        msoList.addChangeHandler(new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent event)
            {
                // A different MSO may have fewer pages, so paging restarts at page 1 before the
                // reload.
                pageFeature.setPageNumber(1);
                table.refresh();
            }
        });
        HorizontalContainer msoRow = new HorizontalContainer();
        msoRow.setSpacing(5);
        msoRow.add(new LabelWidget(messages.msoOverridesHistoryHeaderLabel()));
        msoRow.add(msoList);
        add(msoRow);
        add(messageLabel);
        add(table);
    }

    /**
     * Builds a string column whose cell shows one field of the history entry, chosen by name.
     * "fieldXPath" shows the field's display name rather than its XPath, and any name other than
     * the first four shows the distributed version. Each column also gets the text-cell style and
     * is appended to columns.
     */
    private Column<?, UIMSOOverrideHistoryRecord> column(final String name, String displayName)
    {
        ColumnBase<String, UIMSOOverrideHistoryRecord> column = new ColumnBase<String, UIMSOOverrideHistoryRecord>(name,
            displayName)
        {
            @Override
            public View<String> getView(UIMSOOverrideHistoryRecord record)
            {
                UIMSOOverrideHistory history = record.getUiMSOOverrideHistory();
                String value = "timeApplied".equals(name) ? history.getTimeApplied()
                    : "fieldXPath".equals(name) ? history.getFieldDisplayName()
                    : "searchValue".equals(name) ? history.getSearchValue()
                    : "replacementValue".equals(name) ? history.getReplacementValue() : history.getDistributedVersion();
                return new LabelStringView(value);
            }
        };
        column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
        columns.add(column);
        return column;
    }

    /**
     * Shows the MSOs of the site title's override history and the history of the first one.
     */
    public void refresh(Long titleId)
    {
        // Stored before the call so that the provider's requests use this title.
        siteTitleId = titleId;
        // The loading text stays until the MSO list arrives; success then replaces it with the
        // no-history message or clears it.
        messageLabel.setText(messages.msoOverridesHistoryLoading());
        service.getMSOs(titleId, new NeptuneAsyncCallback<List<UIMSO>>()
        {
            @Override
            public void onNeptuneSuccess(List<UIMSO> msos)
            {
                msoList.clear();
                for (UIMSO mso : msos)
                {
                    msoList.addItem(mso.getMsoName(), mso.getMsoId());
                }
                messageLabel.setText(msos.isEmpty() ? messages.msoOverridesHistoryNotPresent() : "");
                // With no MSOs the table is hidden but still initialized or refreshed; the
                // provider then reports zero records without calling the service.
                table.setVisible(!msos.isEmpty());
                pageFeature.setPageNumber(1);
                // initialize is used only for the first load; later calls only refresh.
                if (table.isInitialized())
                {
                    table.refresh();
                }
                else
                {
                    table.initialize(null);
                }
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                // On failure the previous MSO list and table stay as they were, and the error text
                // is shown.
                messageLabel.setText(messages.msoOverridesHistoryFetchFailure(caught.getLocalizedMessage()));
            }
        });
    }

    /**
     * The overrides of the selected MSO, the page and order the table's features name.
     */
    private class HistoryDataProvider implements DataProvider<Long, UIMSOOverrideHistoryRecord>
    {
        @Override
        public void getRecords(final AsyncCallback<List<UIMSOOverrideHistoryRecord>> callback)
        {
            final List<UIMSOOverrideHistoryRecord> records = new ArrayList<UIMSOOverrideHistoryRecord>();
            // No selected MSO means an empty page and a zero count, with no service call.
            if (msoList.getSelectedItem() == null)
            {
                pageFeature.setRecordCount(0);
                callback.onSuccess(records);
                return;
            }
            UIMSOOverridesHistoryRequest request = new UIMSOOverridesHistoryRequest();
            request.setSiteTitleId(siteTitleId);
            request.setMsoId(msoList.getSelectedItem());
            // Page numbers start at 1: page 3 with a page size of 20 asks for twenty records
            // starting at index 40.
            request.setStartIndex((pageFeature.getPageNumber() - 1) * pageFeature.getPageSize());
            request.setNumRecords(pageFeature.getPageSize());
            // Uses the sort feature's current column and direction, which by default are the time
            // applied column, descending.
            request.setSortColumnName(sortFeature.getSortColumnName());
            request.setAscending(sortFeature.isAscending());
            service.getMSOOverridesHistory(request, new NeptuneAsyncCallback<UIMSOOverridesHistoryResponse>()
            {
                @Override
                public void onNeptuneSuccess(UIMSOOverridesHistoryResponse response)
                {
                    // The total count drives paging even when this page holds no entries.
                    pageFeature.setRecordCount(response.getCount());
                    // A null list is treated as an empty page.
                    if (response.getUiMSOOverrideHistories() != null)
                    {
                        for (UIMSOOverrideHistory history : response.getUiMSOOverrideHistories())
                        {
                            records.add(new UIMSOOverrideHistoryRecord(history));
                        }
                    }
                    callback.onSuccess(records);
                }

                @Override
                public void onNeptuneFailure(Throwable caught)
                {
                    callback.onFailure(caught);
                }
            });
        }

        @Override
        public List<Column<?, UIMSOOverrideHistoryRecord>> getColumns()
        {
            return columns;
        }

        @Override
        public void getRecord(Long key, AsyncCallback<UIMSOOverrideHistoryRecord> callback)
        {
            // Looking up a single record is not supported; the table is only fed whole pages.
            callback.onFailure(new UnsupportedOperationException());
        }

        @Override
        public void initialize(AsyncCallback<Void> callback)
        {
            // Nothing to prepare, since the columns are built in the constructor.
            callback.onSuccess(null);
        }

        @Override
        public boolean isCheckboxEnabled()
        {
            return false;
        }

        @Override
        public boolean isRecordCountEnabled()
        {
            return true;
        }
    }
}
