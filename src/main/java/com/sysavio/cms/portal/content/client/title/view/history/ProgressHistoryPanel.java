/*
 * initialize builds the table over ProgressItemDataProvider, a "no history" label and a compare
 * button, but loads nothing. The first refresh initializes the table, and later calls reload it.
 * handleGetRecordsSuccess and handleGetRecordsFailure pass each load's outcome to the tab. compare
 * builds a TitleCompareViewInput for one title at two revisions and gives this panel to a
 * TitleCompareController as its host. That controller replaces the list with the comparison until
 * Cancel puts it back. setSeriesTitle must run before compare, because compare reads its flag.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The History tab's list of the title's history entries (ProgressItemDataProvider), with a button that
 * compares the two revisions ticked in it; the entries' "View Changes" links compare one revision with the
 * one before it.
 */
class ProgressHistoryPanel extends HistoryPanel
{
    private VerticalContainer mainContainer;

    private ProgressItemDataProvider dataProvider;

    private Table<Long, ProgressItemRecord> table;

    private LabelWidget noHistoryLabel;

    private boolean seriesTitle;

    ProgressHistoryPanel(TitleHistoryTab parent)
    {
        super(parent);
    }

    @Override
    protected void initialize()
    {
        addStyleDependentName("progress");
        final I18nTitleViewMessages messages = getTab().getViewMessages();
        dataProvider = new ProgressItemDataProvider(this);
        // The table is only built here. It is not initialized until the first refresh.
        table = new Table<Long, ProgressItemRecord>(dataProvider);
        noHistoryLabel = new LabelWidget(messages.historyNotPresent());
        // The label stays hidden until a load reports zero entries.
        noHistoryLabel.setVisible(false);
        ButtonWidget compareButton = new ButtonWidget(messages.compareButton());
        // The toolkit's default button style is swapped for the portal's green button classes.
        compareButton.removeStyleName("gwt-Button");
        compareButton.addStyleName("ebBtn");
        compareButton.addStyleName("ebBtn_color_green");
        compareButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                compareSelectedRevisions();
            }
        });
        HorizontalContainer buttonContainer = new HorizontalContainer();
        buttonContainer.addStyleName("cms_button_container");
        buttonContainer.add(compareButton);
        mainContainer = new VerticalContainer();
        mainContainer.add(table);
        mainContainer.add(noHistoryLabel);
        mainContainer.add(buttonContainer);
        setWidget(mainContainer);
    }

    /**
     * Loads the history again (the tab's input holds it until it is invalidated).
     */
    @Override
    public void refresh()
    {
        // A comparison view may have replaced the list in this panel, so the list is put back
        // before reloading.
        setWidget(mainContainer);
        getTab().showBusyIndicator();
        // The first refresh initializes the table with a null input. Later refreshes only reload
        // it.
        if (table.isInitialized())
        {
            table.refresh();
        }
        else
        {
            table.initialize(null);
        }
    }

    void handleGetRecordsSuccess(UITitle title, int count)
    {
        // The label is shown only when the load returned no entries. Otherwise the table shows
        // them.
        noHistoryLabel.setVisible(count == 0);
        getTab().handleHistoryLoaded(title);
    }

    void handleGetRecordsFailure(Throwable caught)
    {
        getTab().handleHistoryFailure(caught);
    }

    void setSeriesTitle(boolean seriesTitle)
    {
        this.seriesTitle = seriesTitle;
    }

    /**
     * Compares the two ticked revisions, the later one first; any other number of ticks is an error.
     */
    private void compareSelectedRevisions()
    {
        I18nTitleViewMessages messages = getTab().getViewMessages();
        List<Integer> revisions = new ArrayList<Integer>();
        // The ticked revisions arrive as strings and are parsed to ints so that they order by
        // number. As strings "9" would sort after "10".
        for (String revision : dataProvider.getselectedRevisions())
        {
            revisions.add(Integer.valueOf(revision));
        }
        // With fewer or more than two ticks, the list is shown again with the matching error
        // message, and nothing is reloaded.
        if (revisions.size() != 2)
        {
            getTab().showProgressHistory(false, revisions.size() < 2 ? messages.historyErrorLessThanTwoRevisions()
                : messages.historyErrorMoreThanTwoRevisions(), false);
            return;
        }
        // For ticks 4 and 7 this calls compare("7", "4"), so the later revision is the first side.
        int later = Math.max(revisions.get(0), revisions.get(1));
        int earlier = Math.min(revisions.get(0), revisions.get(1));
        compare(String.valueOf(later), String.valueOf(earlier));
    }

    /**
     * Shows the differences between a revision and an earlier one (null: the current title).
     */
    void compare(String revision, String previousRevision)
    {
        I18nTitleViewMessages messages = getTab().getViewMessages();
        // Any message left from the list is cleared before the comparison takes over the panel.
        getTab().getTitleView().showMessage(null);
        TitleCompareViewInput input = new TitleCompareViewInput();
        input.specName = getTab().getViewInput().getSpecificationName();
        input.displayName1 = messages.compareRevisionName(revision);
        // A null previousRevision means the second side is the current title, so it gets the
        // "current" name and the title heading instead of a revision heading.
        input.displayName2 = previousRevision == null ? messages.compareCurrentRevisionName()
            : messages.compareRevisionName(previousRevision);
        input.header = messages.titleCompareSummaryMessage(messages.compareRevisionHeading(revision),
            previousRevision == null ? messages.compareTitleHeading() : messages.compareRevisionHeading(previousRevision));
        // The comparison view is limited to the area the tab currently uses.
        input.restrictedHeight = getTab().getUsedHeight();
        input.restrictedWidth = getTab().getUsedWidth();
        Long titleId = getTab().getViewInput().getTitleId();
        // The controller is created only for what its constructor does: it swaps this panel's
        // content for the comparison view and starts loading. Both sides use the same title id,
        // with revision as the first side and previousRevision as the second.
        new TitleCompareController(this, getTab().getViewService(), input, seriesTitle, titleId, revision, titleId,
            previousRevision);
    }
}
