/*
 * Shows recently modified titles in a table: a header row, then one row per record from the
 * modified titles service. Attaching starts a repeating timer and loads the field tree through
 * AssetTreeObject.initialize before the first load, so headers can show field display names;
 * detaching cancels the timer. Each load rebuilds the whole table. The header comes from the first
 * record's metadata, and each row writes its metadata values by position, so all records are
 * expected to carry the same fields in the same order. Header names come from recursive searches
 * over the asset tree and its field tree.
 */
package com.sysavio.cms.portal.content.client.portlet.modified;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.model.portlet.modified.ModifiedTitleRecord;
import com.sysavio.cms.portal.content.client.model.portlet.modified.ModifiedTitlesData;
import com.sysavio.cms.portal.content.client.model.portlet.modified.TitleMetadata;
import com.sysavio.cms.portal.content.client.portlet.I18nPortletConstants;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetFieldTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.TreeCreator;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.FlexTableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.Portlet;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentAttachEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentAttachHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentDetachEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentDetachHandler;

import java.util.List;
import java.util.Map;

/**
 * Overview portlet of the recently modified master titles, newest first: the title id (a link
 * to its title page), the configured metadata columns (headed by the specification's field
 * names), the status and the time of the last change. Reloads on a timer while it is shown.
 */
public class LastModifiedPortlet extends Portlet
{
    /** History token prefix of a title page. */
    private static final String TITLE_TOKEN = "Content.Search.Id=";

    /**
     * Style of the cells in row 0, the header row.
     */
    private static final String HEADER_STYLE = "portlet-tableHeader";

    private static final String CELL_STYLE = "portlet-table-icons";

    /**
     * Seconds between timer reloads, fixed at construction.
     */
    private final int refreshRateSecs;

    private final I18nPortletConstants constants = new I18nPortletConstants();

    private final I18nTitleConstants titleConstants = new I18nTitleConstants();

    private final IModifiedTitlesListPortletServiceAsync service = GWT.create(IModifiedTitlesListPortletService.class);

    private final FlexTableContainer table = new FlexTableContainer();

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

    /**
     * @param security the signed-in user
     * @param info the component's info map
     * @param refreshRateSecs seconds between two reloads
     */
    public LastModifiedPortlet(NeptuneSecurity security, Map<String, String> info, int refreshRateSecs)
    {
        super("MODIFIED");
        this.refreshRateSecs = refreshRateSecs;
        setTitle(constants.modifiedTitle());
        setDisplayName(constants.modifiedTitle());
        addStyleName("modified-titles-portlet");
        table.setCellSpacing(0);
        table.setStyleName("portletTable");
        add(table);
        empty = new SimplePanel(new LabelWidget(constants.modifiedNoData()));
        add(empty);
        addDocumentAttachHandler(new DocumentAttachHandler()
        {
            @Override
            public void onAttach(DocumentAttachEvent event)
            {
                // Seconds become milliseconds, e.g. 30 gives 30000; on re-attach, GWT's
                // scheduleRepeating replaces the old schedule.
                refreshTimer.scheduleRepeating(LastModifiedPortlet.this.refreshRateSecs * 1000);
                // the field names head the metadata columns; without them the xpaths do
                AssetTreeObject.initialize(new AsyncCallback<Void>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // The load runs on failure too, so the table still appears.
                        reload();
                    }

                    @Override
                    public void onSuccess(Void result)
                    {
                        reload();
                    }
                });
            }
        });
        addDocumentDetachHandler(new DocumentDetachHandler()
        {
            @Override
            public void onDetach(DocumentDetachEvent event)
            {
                // Stops the timed reloads while the portlet is off the page.
                refreshTimer.cancel();
            }
        });
    }

    private void reload()
    {
        // No record count is sent; show adds a row for every record in the reply.
        service.getData(new NeptuneAsyncCallback<ModifiedTitlesData>()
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
            public void onNeptuneSuccess(ModifiedTitlesData result)
            {
                show(result.getRecords());
                update();
            }
        });
    }

    private void show(List<ModifiedTitleRecord> records)
    {
        table.removeAllRows();
        boolean hasData = !records.isEmpty();
        if (hasData)
        {
            int col = 0;
            // Row 0 is the header: title id, one column per metadata entry of the first record,
            // then status and last update time. With two metadata entries that gives columns 0 to
            // 4.
            setHeader(col++, titleConstants.titleId());
            for (TitleMetadata field : records.get(0).getMetadata())
            {
                setHeader(col++, getFieldName(field));
            }
            setHeader(col++, constants.titleStatus());
            // col is not advanced here, since this is the last header.
            setHeader(col, constants.lastUpdatedTime());
            for (int i = 0; i < records.size(); i++)
            {
                // Data rows start at 1, below the header.
                addRow(i + 1, records.get(i));
            }
        }
        table.setVisible(hasData);
        empty.setVisible(!hasData);
    }

    private void addRow(int row, ModifiedTitleRecord rec)
    {
        int col = 0;
        // Column 0 shows the id as text and links to its title page.
        setCell(row, col++, new HyperlinkWidget(String.valueOf(rec.getTitleId()), TITLE_TOKEN + rec.getTitleId()));
        // Values are placed by position; they land under the right header only when this record
        // lists the same fields in the same order as the first record.
        for (TitleMetadata field : rec.getMetadata())
        {
            setCell(row, col++, new LabelWidget(field.getValue()));
        }
        HorizontalContainer status = new HorizontalContainer();
        ImageWidget icon = new ImageWidget();
        // The title bundle picks the icon image from the status and the offer flag; the label
        // beside it is the status translated through the title constants.
        new TitleClientBundle().updateTitleStatusIcon(icon, rec.getStatus(), rec.isOffer());
        status.add(icon);
        status.add(new LabelWidget(titleConstants.getString(rec.getStatus())));
        // Status and then time fill the two columns after the metadata, matching the header.
        setCell(row, col++, status);
        setCell(row, col, new LabelWidget(rec.getLastModified()));
    }

    private void setHeader(int col, String text)
    {
        table.setWidget(0, col, new LabelWidget(text));
        table.getCellFormatter().setStyleName(0, col, HEADER_STYLE);
    }

    private void setCell(int row, int col, Widget widget)
    {
        table.setWidget(row, col, widget);
        table.getCellFormatter().setStyleName(row, col, CELL_STYLE);
    }

    /**
     * @return the specification's name of the field (its asset's path, e.g. PACKAGE/TITLE, and
     *         xpath), or the xpath when the field tree does not hold it
     */
    private static String getFieldName(TitleMetadata field)
    {
        // A null asset type becomes an empty path, so split and the path comparison get a string.
        // For PACKAGE/TITLE, the tree of PACKAGE is fetched and searched for the asset whose path
        // is PACKAGE/TITLE.
        String path = field.getAssetType() == null ? "" : field.getAssetType();
        AssetTreeObject asset = findAsset(TreeCreator.getAssetTree(path.split("/")[0]), path);
        // name stays null when either the asset or the field is not found, and the xpath is used
        // instead.
        String name = asset == null ? null : findFieldName(asset.getFields(), field.getXpath());
        return name == null ? field.getXpath() : name;
    }

    /**
     * Depth-first search from asset that returns the first node whose path equals the given one,
     * ignoring case. A null start, such as when no tree exists for that root, returns null at
     * once.
     */
    private static AssetTreeObject findAsset(AssetTreeObject asset, String path)
    {
        if (asset == null || path.equalsIgnoreCase(asset.getPath()))
        {
            return asset;
        }
        for (AssetTreeObject child : asset.getChildren())
        {
            AssetTreeObject found = findAsset(child, path);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search that descends into a field's children before moving to the next sibling.
     * Xpaths are compared case-sensitively, unlike asset paths. If the matching field has a null
     * display name, the search goes on.
     */
    private static String findFieldName(List<AssetFieldTreeObject> fields, String xpath)
    {
        for (AssetFieldTreeObject field : fields)
        {
            String name = xpath.equals(field.getXpath()) ? field.getDisplayName()
                : findFieldName(field.getChildren(), xpath);
            if (name != null)
            {
                return name;
            }
        }
        return null;
    }
}
