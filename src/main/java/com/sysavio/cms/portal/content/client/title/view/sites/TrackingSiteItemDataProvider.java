/*
 * Builds the rows and columns of a paged table of tracking sites from the data held by a
 * SitesPanel. The constructor creates four columns once: a status icon, a tracking site link, a
 * title id link and a distribution site link. Each column's getView reads the row's
 * UITrackingSiteItem through the private getters and builds a new widget on every call. getRecords
 * reads the page size and page number from the PageFeature, asks the panel's UITitleSites for the
 * filtered total and one page of items, and answers the callback at once. setParentPageFeature
 * must be called before getRecords, because getRecords uses the feature without a null check.
 */
package com.sysavio.cms.portal.content.client.title.view.sites;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;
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
 * Tracking site items data provider.
 */

class TrackingSiteItemDataProvider implements
    DataProvider<UITrackingSiteItem, TrackingSiteItemRecord> {
	
	/**
	 * Supplies the localized column headers; it is created in the constructor before the columns
	 * are built.
	 */
	private I18nTitleViewMessages messages;

    /** The columns. */
    private List<Column<?, TrackingSiteItemRecord>> columns;
    
    /**
     * Owner of the UITitleSites data and of the distribution site filter; getRecords reads both on
     * every call, so each fetch reflects the panel's state at that moment.
     */
    private SitesPanel parent;

    /** The parent page feature. */
    private PageFeature parentPageFeature;
    
    /**
     * Chooses the status icon image in getTrackingStatusImage.
     */
    private TitleClientBundle bundle = new TitleClientBundle();
    
    /**
     * Identifier handed to ColumnBase as the column name; it is kept apart from the localized
     * header text.
     */
    public static final String TRACKING_SITE_COLUMN_NAME = "trackingSiteName";
    
    public static final String TITLE_ID_COLUMN_NAME = "titleId";
    
    public static final String STATUS_COLUMN_NAME = "status";
    
    public static final String DISTRIBUTION_SITE_COLUMN_NAME = "distributionSiteName";
    
    private static final String STYLE_ICON = "content-TitleOverviewWidget-icon";
    
    /**
     * Link prefix for the title id column; the id is appended, so title 42 gives
     * "Content.Search.Id=42".
     */
    private static String HREF_TITLE_ID = "Content.Search.Id=";
    
    /**
     * Link prefix shared by the tracking site and distribution site columns; site 7 gives
     * "Sites.View?id=7".
     */
    private static String HREF_SITE_ID = "Sites.View?id=";
    
    /**
	 * Instantiates a new tracking site item data provider.
	 * @param parent the sites panel that supplies the data
	 */
	public TrackingSiteItemDataProvider(SitesPanel parent) {
        this.parent = parent;
        this.messages = new I18nTitleViewMessages();
        // Runs after messages is assigned, because every column builder reads its header from
        // messages.
        initializeColumns();
    }

    /**
     * Initialize columns.
     */
    private void initializeColumns() {
        columns = new ArrayList<Column<?, TrackingSiteItemRecord>>();

        // The order of these adds is the order of the list that getColumns returns: status,
        // tracking site, title id, distribution site.
        columns.add(prepareTrackingStatusColumn());
        columns.add(prepareTrackingSiteColumn());
        columns.add(prepareTitleIdColumn());
        columns.add(prepareDistributionSiteColumn());
    }
	/**
	 * Builds the status column, whose cells hold an icon instead of text.
	 */
	private Column<String, TrackingSiteItemRecord> prepareTrackingStatusColumn() {

		ColumnBase<String, TrackingSiteItemRecord> column = null;
		String displayName = messages.trackingSitesTableStatusColumn();
		column = new ColumnBase<String, TrackingSiteItemRecord>(STATUS_COLUMN_NAME,
				displayName) {
			@Override
			public View<String> getView(final TrackingSiteItemRecord record) {
				return new View<String>() {

					@Override
					public String getStyleName() {
						return "";
					}

					@Override
					public Widget getWidget() {
						// The item's status is turned into a string, and the bundle maps that
						// string to an icon.
						String status = getStatusValue(record.getTrackingSiteItem());
						ImageWidget statusImage = getTrackingStatusImage(status);
						return statusImage;
					}

					// Nothing to release, because each widget is built fresh by getWidget and is
					// not kept here.
					public void release() {
						// NOP
					}

				};
			}
		};
		// Uses the icon cell style, while the three link columns use the text cell style.
		column.setCellStyle("nwt-TableColumnPanel-dataCell-icon");
		
		return column;
	}
	
	private Column<String, TrackingSiteItemRecord> prepareTrackingSiteColumn() {
        ColumnBase<String, TrackingSiteItemRecord> column = null;
        String displayName = messages.trackingSitesTableNameColumn();


        column = new ColumnBase<String, TrackingSiteItemRecord>(TRACKING_SITE_COLUMN_NAME, displayName) {

            @Override
            public View<String> getView(final TrackingSiteItemRecord record) {
                return new View<String>() {

                    @Override
                    public String getStyleName() {
                        return "table-data-link";
                    }

                    @Override
                    public Widget getWidget() {
                    	// The link text is the site name, and the target is HREF_SITE_ID followed
                    	// by the site id.
                    	String trackingSite = getTrackingSiteValue(record.getTrackingSiteItem());
                    	String trackingSiteId = getTrackingSiteIdValue(record.getTrackingSiteItem());
                        HyperlinkWidget anchor = new HyperlinkWidget(trackingSite, 
                                HREF_SITE_ID + trackingSiteId);     
                        return anchor;
                    }

                    public void release() {
                        // NOP
                    }
                };
            }

        };
        column.setCellStyle("nwt-TableColumnPanel-dataCell-text");

        return column;
    }
	
	private Column<String, TrackingSiteItemRecord> prepareTitleIdColumn() {
        ColumnBase<String, TrackingSiteItemRecord> column = null;
        String displayName = messages.trackingSitesTableTitleIdColumn();


        column = new ColumnBase<String, TrackingSiteItemRecord>(TITLE_ID_COLUMN_NAME, displayName) {

            @Override
            public View<String> getView(final TrackingSiteItemRecord record) {
                return new View<String>() {

                    @Override
                    public String getStyleName() {
                        return "table-data-link";
                    }

                    @Override
                    public Widget getWidget() {
                    	// The title id is used both as the visible text and as the end of the link
                    	// target.
                    	String titleId = getTitleIdValue(record.getTrackingSiteItem());
                        HyperlinkWidget anchor = new HyperlinkWidget(titleId, 
                                HREF_TITLE_ID + titleId);     
                        return anchor;
                    }

                    public void release() {
                        // NOP
                    }
                };
            }

        };
        column.setCellStyle("nwt-TableColumnPanel-dataCell-text");

        return column;
    }
	
	private Column<String, TrackingSiteItemRecord> prepareDistributionSiteColumn() {
        ColumnBase<String, TrackingSiteItemRecord> column = null;
        // The header text comes from the parent-name message, not from a distribution-site
        // message.
        String displayName =  messages.trackingSitesTableParentNameColumn();


        column = new ColumnBase<String, TrackingSiteItemRecord>(DISTRIBUTION_SITE_COLUMN_NAME, displayName) {

            @Override
            public View<String> getView(final TrackingSiteItemRecord record) {
                return new View<String>() {

                    @Override
                    public String getStyleName() {
                        return "table-data-link";
                    }

                    @Override
                    public Widget getWidget() {
                        String distributionSite = getDistributionSiteValue(record.getTrackingSiteItem());
                        String distributionSiteId = getDistributionSiteIdValue(record.getTrackingSiteItem());
                        // Points at the same site view as the tracking site column, but uses the
                        // distribution site's id.
                        HyperlinkWidget anchor = new HyperlinkWidget(distributionSite, 
                                HREF_SITE_ID + distributionSiteId);     
                        return anchor;
                    }

                    public void release() {
                        // NOP
                    }
                };
            }

        };
        column.setCellStyle("nwt-TableColumnPanel-dataCell-text");

        return column;
    }
	
	/**
     * {@inheritDoc}
     */
    @Override
    public List<Column<?, TrackingSiteItemRecord>> getColumns() {
        // Returns the list built in the constructor itself, not a copy.
        return columns;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getRecord(
        final UITrackingSiteItem key, AsyncCallback<TrackingSiteItemRecord> callback) {

        // Wraps the key directly without any lookup, and calls the callback before this method
        // returns.
        callback.onSuccess(new TrackingSiteItemRecord(key));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getRecords(final AsyncCallback<List<TrackingSiteItemRecord>> callback) {
        // Page numbers start at 1. With a page size of 10 and page 3, start is (3 - 1) * 10 = 20,
        // so the items at indexes 20 to 29 are requested.
        int length = getParentPageFeature().getPageSize();
        int start = (getParentPageFeature().getPageNumber() - 1) * length;
        String selectedDistributionSite = this.parent.getSelectedDistributionSiteInFilter();
        UITitleSites result = this.parent.getUITitleSites();
        // The total uses the same distribution site filter as the page fetch, and it is stored on
        // the page feature before the records are delivered.
        int recCount = result.getTotalTrackingSites(selectedDistributionSite);
        this.getParentPageFeature().setRecordCount(recCount);
        List<UITrackingSiteItem> trackingSiteItemList = result.getPagedTrackingSiteItems(selectedDistributionSite, start, length);
        List<TrackingSiteItemRecord> records = new ArrayList<TrackingSiteItemRecord>();
        for (UITrackingSiteItem trackingSiteItem : trackingSiteItemList) {
        	 records.add(new TrackingSiteItemRecord(trackingSiteItem));
        }
        // Called synchronously; on the last page the list can be shorter than length.
        callback.onSuccess(records);

    }


    /**
     * Gets the parent page feature.
     * 
     * @return the parent page feature
     */
    public PageFeature getParentPageFeature() {
        return parentPageFeature;
    }

    /**
     * Sets the parent page feature.
     * 
     * @param parentPageFeature
     *            the new parent page feature
     */
    public void setParentPageFeature(PageFeature parentPageFeature) {
        this.parentPageFeature = parentPageFeature;
    }

    public void initialize(AsyncCallback<Void> callback) {
        // No setup is needed, so the callback is told at once that the provider is ready.
        callback.onSuccess(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCheckboxEnabled() {
        // Rows have no selection checkboxes.
        return false;
    }

    /**
     * Turns record counting on; getRecords keeps the count current through setRecordCount.
     */
    public boolean isRecordCountEnabled() {
        return true;
    }
    
    /** 
     * Get the tracking status image icon
     */
    private ImageWidget getTrackingStatusImage(String status) {
		// A new widget is made on every call and given the icon style, and then the bundle sets
		// its image from the status text.
		ImageWidget trackStatusImage = new ImageWidget(); 
		trackStatusImage.addStyleName(STYLE_ICON);
		bundle.updateTrackingStatusIcon(trackStatusImage, status);	
		return trackStatusImage;
	}
    
    private String getTrackingSiteValue(UITrackingSiteItem trackingSiteItem) {
    	return trackingSiteItem.getName();
    }
    
    private String getTrackingSiteIdValue(UITrackingSiteItem trackingSiteItem) {
    	// The ids are turned into strings so they can be appended to the link prefixes.
    	return trackingSiteItem.getSiteId().toString();
    }
    
    private String getTitleIdValue(UITrackingSiteItem trackingSiteItem) {
    	return trackingSiteItem.getTitleId().toString();
    }
    
    private String getStatusValue(UITrackingSiteItem trackingSiteItem) {
    	return trackingSiteItem.getStatus().toString();
    }
    
    private String getDistributionSiteValue(UITrackingSiteItem trackingSiteItem) {
    	return trackingSiteItem.getDistributionSite();
    }
    
    private String getDistributionSiteIdValue(UITrackingSiteItem trackingSiteItem) {
    	return trackingSiteItem.getDistributionSiteId().toString();
    }
}
