/*
 * Builds, once, a column of two headed sections, each with a label saying there is no activity and
 * a table, and redraws both from the last activity given. The tables' data providers receive this
 * panel and read the stored activity through getUITitleActivity, so refresh stores it before
 * redrawing the tables. After a refresh, each section shows either its label or its table, chosen
 * by whether that list is empty.
 */
package com.sysavio.cms.portal.content.client.title.view.activity;

import com.sysavio.cms.portal.content.client.title.model.activity.UITitleActivity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

/**
 * The Activity tab's content: the title's current work orders above its finished ones, each list in a
 * table (or a line saying there is none).
 */
class ActivityPanel extends VerticalContainer
{
    private UITitleActivity activity;

    private final Table<Long, ActivityItemRecord> currentTable;

    private final Table<Long, ActivityItemRecord> historyTable;

    private final LabelWidget noCurrentLabel;

    private final LabelWidget noHistoryLabel;

    ActivityPanel(TitleActivityTab tab)
    {
        setStylePrimaryName("content-ActivityPanel");
        setSpacing(5);
        // The providers get the panel itself rather than data; the activity they read from it is
        // set only by refresh.
        currentTable = new Table<Long, ActivityItemRecord>(new CurrentActivityItemDataProvider(this));
        historyTable = new Table<Long, ActivityItemRecord>(new HistoryActivityItemDataProvider(this));
        noCurrentLabel = new LabelWidget(tab.getViewMessages().currentActivityNotPresent());
        noHistoryLabel = new LabelWidget(tab.getViewMessages().historyActivityNotPresent());
        add(heading(tab.getViewMessages().currentActivityLabel()));
        add(noCurrentLabel);
        add(currentTable);
        add(heading(tab.getViewMessages().historyActivityLabel()));
        add(noHistoryLabel);
        add(historyTable);
    }

    private static LabelWidget heading(String text)
    {
        LabelWidget label = new LabelWidget(text);
        label.addStyleName("content-ActivityPanel-heading");
        return label;
    }

    /**
     * @return the activity shown (the data providers read it)
     */
    UITitleActivity getUITitleActivity()
    {
        return activity;
    }

    /**
     * Shows the given activity.
     */
    void refresh(UITitleActivity activity)
    {
        // Stored first, because the tables below initialize or refresh at once and their providers
        // read this field.
        this.activity = activity;
        show(currentTable, noCurrentLabel, activity.getCurrentItems().isEmpty());
        show(historyTable, noHistoryLabel, activity.getHistoryItems().isEmpty());
    }

    private static void show(final Table<Long, ActivityItemRecord> table, LabelWidget noneLabel, boolean empty)
    {
        noneLabel.setVisible(empty);
        table.setVisible(!empty);
        // A table is initialized on the first refresh and only refreshed after that, even while
        // hidden, so its rows match the stored activity when it is shown again.
        if (table.isInitialized())
        {
            table.refresh();
        }
        else
        {
            table.initialize(null);
        }
    }
}
