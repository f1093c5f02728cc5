/*
 * Shows a table of recent title activity, one row per record from the remote activity service,
 * each linking to its title page. Attaching the portlet to the document starts a repeating timer
 * and loads at once; detaching cancels the timer, so no timed loads run while it is off the page.
 * Each reload replaces every row. On success, show and addRow rebuild the table; on failure it is
 * cleared. Either way, exactly one of the table and the no-data label ends up visible.
 */
package com.sysavio.cms.portal.content.client.portlet.activity;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.portlet.I18nPortletConstants;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.FlexTableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.Portlet;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentAttachEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentAttachHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentDetachEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentDetachHandler;

import java.util.List;

/**
 * Overview portlet of the recent title activity: the newest workflow processes still at work on
 * titles (at most the configured record count), each with its status icon and name, the title
 * (a link to its title page), the process, the site and the start time. Reloads on a timer while
 * it is shown.
 */
public class ActivityPortlet extends Portlet
{
    /** History token prefix of a title page. */
    private static final String TITLE_TOKEN = "Content.Search.Id=";

    /**
     * Every data cell gets this style, the icon cell included.
     */
    private static final String CELL_STYLE = "portlet-table-icons";

    private final ActivityPortletConfig config;

    private final I18nPortletConstants constants = new I18nPortletConstants();

    private final IActivityPortletServiceAsync service = GWT.create(IActivityPortletService.class);

    private final FlexTableContainer table = new FlexTableContainer();

    /**
     * Holds the no-data label; it is shown instead of the table when there are no rows or the load
     * failed.
     */
    private final SimplePanel empty;

    /**
     * Each tick calls reload. The timer runs only between attach and detach.
     */
    private final Timer refreshTimer = new Timer()
    {
        @Override
        public void run()
        {
            reload();
        }
    };

    public ActivityPortlet(NeptuneSecurity security, ActivityPortletConfig config)
    {
        super("ACTIVITY");
        this.config = config;
        setTitle(constants.actTitle());
        setDisplayName(constants.actTitle());
        addStyleName("activity-portlet");
        table.setCellSpacing(0);
        table.setStyleName("portletTable");
        add(table);
        empty = new SimplePanel(new LabelWidget(constants.actNoData()));
        add(empty);
        addDocumentAttachHandler(new DocumentAttachHandler()
        {
            @Override
            public void onAttach(DocumentAttachEvent event)
            {
                // The configured seconds become milliseconds, e.g. 60 gives 60000. GWT's
                // scheduleRepeating replaces any earlier schedule on re-attach. The immediate
                // reload fills the table without waiting for the first tick.
                refreshTimer.scheduleRepeating(ActivityPortlet.this.config.getRefreshRateSecs() * 1000);
                reload();
            }
        });
        addDocumentDetachHandler(new DocumentDetachHandler()
        {
            @Override
            public void onDetach(DocumentDetachEvent event)
            {
                refreshTimer.cancel();
            }
        });
    }

    private void reload()
    {
        // The record count goes to the server and is applied again in show, so no more rows than
        // that appear even if the reply holds more.
        service.getData(config.getRecordCount(), new NeptuneAsyncCallback<ActivityPortletData>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                // Old rows are dropped rather than left stale, and the no-data label takes their
                // place.
                table.removeAllRows();
                table.setVisible(false);
                empty.setVisible(true);
            }

            @Override
            public void onNeptuneSuccess(ActivityPortletData result)
            {
                show(result.getRecords());
                update();
            }
        });
    }

    private void show(List<ActivityPortletRecord> records)
    {
        table.removeAllRows();
        // A null list and an empty list both count as no data.
        boolean hasData = records != null && !records.isEmpty();
        if (hasData)
        {
            // Stops at the smaller of list size and configured count, e.g. 12 records with a count
            // of 10 give rows 0 to 9.
            for (int row = 0; row < records.size() && row < config.getRecordCount(); row++)
            {
                addRow(row, records.get(row));
            }
        }
        table.setVisible(hasData);
        empty.setVisible(!hasData);
    }

    private void addRow(int row, ActivityPortletRecord rec)
    {
        // The icon and the title link both navigate to this history token, which ends in the title
        // id.
        String token = TITLE_TOKEN + rec.getTitleId();
        String state = rec.getStatusName();
        // The status name is used twice: as a key suffix for the localized label and in the icon
        // file name images/icon_rect_<name>.png. Each status name therefore needs a matching
        // constant and image.
        String stateName = constants.getString("status" + state);
        ImageWidget icon = new ImageWidget("images/icon_rect_" + state + ".png");
        // When the record carries no tooltip, the icon shows the localized status label instead.
        icon.setTitle(rec.getStatusToolTip() == null ? stateName : rec.getStatusToolTip());
        setCell(row, 0, new ImageHyperlink(icon, token));
        setCell(row, 1, new LabelWidget(stateName));
        setCell(row, 2, new HyperlinkWidget(rec.getTitle(), token));
        setCell(row, 3, new LabelWidget(rec.getProcessName()));
        setCell(row, 4, new LabelWidget(rec.getSiteName()));
        setCell(row, 5, new LabelWidget(rec.getStartTime()));
    }

    private void setCell(int row, int col, Widget widget)
    {
        table.setWidget(row, col, widget);
        // Every cell written through setCell gets the same style, so columns look alike.
        table.getCellFormatter().setStyleName(row, col, CELL_STYLE);
    }
}
