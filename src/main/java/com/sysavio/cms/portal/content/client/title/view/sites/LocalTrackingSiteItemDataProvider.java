/*
 * Table data provider for a site title's tracking sites; it reads data the parent panel already
 * holds and makes no server calls. The constructor builds two fixed columns, a status icon and a
 * site name link, with each cell wrapped in a small View. getRecords reads the items from the
 * parent, reports their count to the shared page feature and returns only the slice for its
 * current page. setParentPageFeature must be called before the first getRecords.
 */
package com.sysavio.cms.portal.content.client.title.view.sites;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.sites.UITrackingSiteItem;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.PageFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking sites of a site title (LocalTitleSitesPanel): their status and name, one page at a time of
 * the page feature the panel's table shares.
 */
class LocalTrackingSiteItemDataProvider implements DataProvider<UITrackingSiteItem, TrackingSiteItemRecord>
{
    /**
     * Supplies the site title whose tracking items are read again on each getRecords call.
     */
    private final LocalTitleSitesPanel parent;

    private final List<Column<?, TrackingSiteItemRecord>> columns = new ArrayList<Column<?, TrackingSiteItemRecord>>();

    /**
     * Set from outside; its page number and size decide the slice, and it receives the total
     * count.
     */
    private PageFeature parentPageFeature;

    LocalTrackingSiteItemDataProvider(LocalTitleSitesPanel parent)
    {
        this.parent = parent;
        I18nTitleViewMessages messages = new I18nTitleViewMessages();
        final TitleClientBundle bundle = new TitleClientBundle();
        // Column names reuse TrackingSiteItemDataProvider's constants.
        ColumnBase<String, TrackingSiteItemRecord> status = new ColumnBase<String, TrackingSiteItemRecord>(
            TrackingSiteItemDataProvider.STATUS_COLUMN_NAME, messages.statusColumnForLocalTable())
        {
            @Override
            public View<String> getView(final TrackingSiteItemRecord record)
            {
                ImageWidget image = new ImageWidget();
                image.addStyleName("content-TitleOverviewWidget-icon");
                // The bundle sets the icon image from the item's status.
                bundle.updateTrackingStatusIcon(image, record.getTrackingSiteItem().getStatus());
                // The icon cell gets no extra style name.
                return view(image, null);
            }
        };
        status.setCellStyle("nwt-TableColumnPanel-dataCell-icon");
        columns.add(status);
        ColumnBase<String, TrackingSiteItemRecord> name = new ColumnBase<String, TrackingSiteItemRecord>(
            TrackingSiteItemDataProvider.TRACKING_SITE_COLUMN_NAME, messages.trackingSitesColumnForLocalTable())
        {
            @Override
            public View<String> getView(TrackingSiteItemRecord record)
            {
                UITrackingSiteItem item = record.getTrackingSiteItem();
                // The link target carries the site id; for example, site 42 gives
                // Sites.View?id=42.
                return view(new HyperlinkWidget(item.getName(), "Sites.View?id=" + item.getSiteId()), "table-data-link");
            }
        };
        name.setCellStyle("nwt-TableColumnPanel-dataCell-text");
        columns.add(name);
    }

    /**
     * Wraps an already built widget as a cell view; release has nothing to free.
     */
    private static View<String> view(final Widget widget, final String styleName)
    {
        return new View<String>()
        {
            @Override
            public Widget getWidget()
            {
                return widget;
            }

            @Override
            public String getStyleName()
            {
                return styleName;
            }

            @Override
            public void release()
            {
            }
        };
    }

    public void setParentPageFeature(PageFeature parentPageFeature)
    {
        this.parentPageFeature = parentPageFeature;
    }

    @Override
    public List<Column<?, TrackingSiteItemRecord>> getColumns()
    {
        return columns;
    }

    /**
     * The page of the site title's tracking sites the page feature names.
     */
    @Override
    public void getRecords(AsyncCallback<List<TrackingSiteItemRecord>> callback)
    {
        List<UITrackingSiteItem> items = parent.getUILocalTitleSite().getTrackingSiteItems();
        // The full count is set on every call, so paging follows the current list.
        parentPageFeature.setRecordCount(items.size());
        // Pages are numbered from 1. start is capped at the list size, so a page past the end
        // gives an empty slice rather than a subList error. For example, 25 items, page size 10
        // and page 3 give start 20 and end 25.
        int start = Math.min((parentPageFeature.getPageNumber() - 1) * parentPageFeature.getPageSize(), items.size());
        int end = Math.min(start + parentPageFeature.getPageSize(), items.size());
        List<TrackingSiteItemRecord> records = new ArrayList<TrackingSiteItemRecord>();
        for (UITrackingSiteItem item : items.subList(start, end))
        {
            records.add(new TrackingSiteItemRecord(item));
        }
        callback.onSuccess(records);
    }

    @Override
    public void getRecord(UITrackingSiteItem key, AsyncCallback<TrackingSiteItemRecord> callback)
    {
        // A record is built straight from the key, with no lookup.
        callback.onSuccess(new TrackingSiteItemRecord(key));
    }

    @Override
    public void initialize(AsyncCallback<Void> callback)
    {
        // Nothing to set up, so initialization reports success at once.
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
        // The count shown is the one set in getRecords.
        return true;
    }
}
