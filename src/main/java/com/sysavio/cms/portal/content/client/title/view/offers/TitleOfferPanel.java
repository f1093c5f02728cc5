/*
 * Shows the offers that reference a title in a table, or a notice when there are none, and reports
 * load failures to its tab. The first refresh prepares the data provider before it initializes the
 * table; later refreshes only reload the table.
 */
package com.sysavio.cms.portal.content.client.title.view.offers;

import com.google.gwt.user.client.Timer;
import com.sysavio.cms.portal.content.client.model.UISearchResult;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

/**
 * The Offers tab's content: the offers that reference the title (TitleOfferDataProvider), each with a
 * button that removes the title from it.
 */
public class TitleOfferPanel extends VerticalContainer
{
    private final TitleOfferTab tab;

    private final TitleOfferDataProvider dataProvider;

    private final Table<Long, TitleRecord> table;

    private final LabelWidget noOfferLabel;

    public TitleOfferPanel(TitleOfferTab tab)
    {
        this.tab = tab;
        setStylePrimaryName("content-TitleOfferPanel");
        // The data provider gets this panel and a timer whose run reloads the panel; the provider
        // decides when the timer runs.
        dataProvider = new TitleOfferDataProvider(this, new Timer()
        {
            @Override
            public void run()
            {
                refresh();
            }
        });
        table = new Table<Long, TitleRecord>(dataProvider);
        noOfferLabel = new LabelWidget(tab.getViewMessages().offerNotPresent());
        noOfferLabel.setVisible(false);
        add(noOfferLabel);
        add(table);
    }

    /**
     * Loads the offers again (the columns once, first).
     */
    public void refresh()
    {
        // Once the table is initialized, only the records are reloaded and init is not repeated.
        if (table.isInitialized())
        {
            table.refresh();
            return;
        }
        // The table is initialized only after the provider's init succeeds. On failure the error
        // panel is shown and the table stays uninitialized, so the next refresh tries init again.
        dataProvider.init(new NeptuneAsyncCallback<Void>()
        {
            @Override
            public void onNeptuneSuccess(Void result)
            {
                table.initialize(null);
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                handleGetRecordsFailure(caught);
            }
        });
    }

    public TitleOfferTab getTab()
    {
        return tab;
    }

    public void handleGetRecordsSuccess(UISearchResult result, int count)
    {
        // Zero offers hides the table and shows the notice, and any higher count does the reverse;
        // the tab is marked updated in both cases.
        noOfferLabel.setVisible(count == 0);
        table.setVisible(count > 0);
        tab.markUpdated();
    }

    public void handleGetRecordsFailure(Throwable caught)
    {
        tab.showErrorPanel(tab.getViewMessages().offerFetchFailure(caught.getLocalizedMessage()));
    }
}
