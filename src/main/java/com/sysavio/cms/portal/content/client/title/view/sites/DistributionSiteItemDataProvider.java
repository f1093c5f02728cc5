package com.sysavio.cms.portal.content.client.title.view.sites;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.sites.UIDistributionSiteItem;
import com.sysavio.cms.portal.content.client.title.model.sites.UITitleSites;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.util.StatusImageEditor;
import com.sysavio.cms.portal.ui.title.client.view.bundle.TitleClientBundle;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * DistributionSiteItemDataProvider class provides the columns & data for Distribution Site list view table.
 */
class DistributionSiteItemDataProvider implements DataProvider<UIDistributionSiteItem, DistributionSiteItemRecord> {

	/** Used to support an easy means of storing pre-built columns. */
	private List<Column<?, DistributionSiteItemRecord>> columns;

	private SitesPanel parent;

	/** Title Client Bundle helps in building icon panel. */
	private TitleClientBundle bundle = new TitleClientBundle();

	/** Distribution View Internationalization messages. */
	private I18nTitleViewMessages messages;

	/** The distribution site name property on the site item. */
	public static final String DISTRIBUTION_SITE_COLUMN_NAME = "distributionSiteName";

	/** The title id property on the site item. */
	public static final String TITLE_ID_COLUMN_NAME = "titleId";

	/** The status property on the site item. */
	public static final String STATUS_COLUMN_NAME = "status";

	/** The different-from-master property on the site item. */
	public static final String DIFF_MASTER_COLUMN_NAME = "differentFromMaster";
	/** The different-from-distributed property on the site item. */
	public static final String DIFF_DISTRIBUTED_COLUMN_NAME = "differentFromDistributed";

	/**
	 * The following are the formats for the href properties used by various table columns displayed in the Site Information tab in Distribution tab
	 */
	private static final String HREF_TITLE_ID = "Content.Search.Id=";
	/**
	 * Site and title links are built by appending the id to these prefixes, e.g. a site id of 42
	 * gives "Sites.View?id=42".
	 */
	private static final String HREF_SITE_ID = "Sites.View?id=";

	/** Style names used for the distribution differences section. */
	private static final String STYLE_ICON = "content-TitleOverviewWidget-icon";
	private static final String STYLE_ORIGINAL_DIFF_ICON = "content-TitleViewHeaderWidget-orginalCompareIcon";
	private static final String STYLE_ORIGINAL_DIFF_ICON_DIFFERENT = "content-TitleViewHeaderWidget-orginalCompareIcon-different";
	private static final String STYLE_SITE_DIFF_ICON = "content-TitleViewHeaderWidget-siteCompareIcon";
	private static final String STYLE_SITE_DIFF_ICON_DIFFERENT = "content-TitleViewHeaderWidget-siteCompareIcon-different";

	private static final String STYLE_STATUS_TABLE = "content-DistributionSiteItem-statusTable";

	/**
	 * DistributionSiteItem Constructor, this initializes the columns of the distribution site item table.
	 *
	 * @param parent
	 */
	public DistributionSiteItemDataProvider(SitesPanel parent) {
		this.parent = parent;
		messages = new I18nTitleViewMessages();
		// Columns are built once here, so getColumns always returns the same list and column
		// instances.
		initializeColumns();
	} // END constructor

	/**
	 * Adds three columns in the columns list which are used for the data
	 * creation. If this data was static, hidden, etc. - organize it how you
	 * wish for that.
	 */
	private void initializeColumns() {

		columns = new ArrayList<Column<?, DistributionSiteItemRecord>>();

		// The order of these calls sets the left-to-right order of the columns: status, site name,
		// title id.
		columns.add(prepareDistributionStatusColumn());
		columns.add(prepareDistributionSiteColumn());
		columns.add(prepareTitleIdColumn());
	} // END initializeColumns

	/**
	 * Prepares the status column for the distribution site item table.
	 */
	@SuppressWarnings("serial")
	private Column<String, DistributionSiteItemRecord> prepareDistributionStatusColumn() {

		String displayName = messages.distributionSitesTableStatusColumn();
		// The status column is registered under the different-from-distributed name, not
		// STATUS_COLUMN_NAME.
		ColumnBase<String, DistributionSiteItemRecord> column = new ColumnBase<String, DistributionSiteItemRecord>(DIFF_DISTRIBUTED_COLUMN_NAME, displayName) {

			public View<String> getView(final DistributionSiteItemRecord record) {
				// The status is read when the view is made, but the widget is only built later in
				// getWidget.
				final String status = getStatusValue(record.getDistSiteItem());

				View<String> view = new View<String>() {

					@Override
					public String getStyleName() {
						return STYLE_STATUS_TABLE;
					}

					@Override
					public Widget getWidget() {
						HorizontalContainer container = new HorizontalContainer();

						ImageWidget statusImage = getDistributionStatusImage(status);
						// Only a "FAILED" status, compared ignoring case, gets a failure reason on
						// its icon; a null status would throw here.
						if (status.equalsIgnoreCase("FAILED")) {
							StatusImageEditor.setDistributionFailureReason(statusImage, record.getDistSiteItem().getStatusDetail(), record.getDistSiteItem().getFailureReason());
						}
						// isOffer is true in case of quick offer title view page.
						boolean isDifferentFromMaster = record.getDistSiteItem().getIsDifferentFromMaster();
						boolean isOffer = parent.getTab().getViewInput().isOffer();
						final ImageWidget imagMasterDifferent = getIsMasterDifferentImage(isDifferentFromMaster, isOffer);
						// A click handler is added only when the flag is set, so an icon that is
						// not different does nothing when clicked.
						if (isDifferentFromMaster) {
							imagMasterDifferent.addClickHandler(new ClickHandler() {
								@Override
								public void onClick(ClickEvent event) {
									// The master id and version are read at click time, not when
									// the icon is built.
									Long id = record.getDistSiteItem().getMasterTitleId();
									String version = record.getDistSiteItem().getMasterTargetedVersion();
									parent.getTab().showMasterTitleComparison(id, version);
								}
							});
						}

						boolean isDifferentFromDistributed = record.getDistSiteItem().getIsDifferentFromDistributed();
						final ImageWidget imagDistributedDifferent = getIsDistributedDifferentImage(isDifferentFromDistributed, isOffer);
						if (isDifferentFromDistributed) {
							imagDistributedDifferent.addClickHandler(new ClickHandler() {
								@Override
								public void onClick(ClickEvent event) {
									Long id = record.getDistSiteItem().getTitleId();
									String version = record.getDistSiteItem().getDistributedVersion();
									parent.getTab().showDistributedTitleComparison(id, version);
								}
							});
						}

						// Icons are added in this order: status, then master difference, then
						// distributed difference.
						container.add(statusImage);
						container.add(imagMasterDifferent);
						container.add(imagDistributedDifferent);

						return container;
					}

					@Override
					public void release() {

					}
				};

				return view;
			} // END getView
		};

		column.setCellStyle("nwt-TableColumnPanel-dataCell-icon");

		return column;
	} // END prepareDistributionStatusColumn

	/**
	 * Prepares the distribution site column for the distribution site item table.
	 */
	@SuppressWarnings("serial")
	private Column<String, DistributionSiteItemRecord> prepareDistributionSiteColumn() {
		String displayName = messages.distributionSitesTableNameColumn();

		ColumnBase<String, DistributionSiteItemRecord> column = new ColumnBase<String, DistributionSiteItemRecord>(DISTRIBUTION_SITE_COLUMN_NAME, displayName) {

			@SuppressWarnings("synthetic-access")
			public View<String> getView(final DistributionSiteItemRecord record) {

				View<String> view = new View<String>() {
					@Override
					public String getStyleName() {
						return "table-data-link";
					}

					@Override
					public Widget getWidget() {

						final String distributionSiteName = getDistributionSiteValue(record.getDistSiteItem());
						String siteId = getSiteIdValue(record.getDistSiteItem());

						// A null site id makes getSiteIdValue throw, so every site item must carry
						// one.
						return new HyperlinkWidget(distributionSiteName, HREF_SITE_ID + siteId);
					}

					@Override
					public void release() {

					}
				};

				return view;
			} // END getView
		};

		column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		return column;
	} // END prepareDistributionSiteColumn
	
	/**
	 * Prepares the title id column for the distribution site item table.
	 */
	@SuppressWarnings("serial")
	private Column<String, DistributionSiteItemRecord> prepareTitleIdColumn() {
		String displayName = messages.distributionSitesTableTitleIdColumn();

		ColumnBase<String, DistributionSiteItemRecord> column = new ColumnBase<String, DistributionSiteItemRecord>(TITLE_ID_COLUMN_NAME, displayName) {

			@SuppressWarnings("synthetic-access")
			public View<String> getView(final DistributionSiteItemRecord record) {

				View<String> view = new View<String>() {
					@Override
					public String getStyleName() {
						return "table-data-link";
					}

					@Override
					public Widget getWidget() {
						final String titleId = getTitleIdValue(record.getDistSiteItem());
						// The title id is used both as the link text and as the value appended to
						// the search link.
						final HyperlinkWidget anchor = new HyperlinkWidget(titleId, HREF_TITLE_ID + titleId);
						anchor.setStyleName("table-data-link");

						return anchor;
					}

					@Override
					public void release() {

					}
				};

				return view;
			} // END getView
		};

		column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		return column;
	} // END prepareTitleIdColumn

	/**
	 * Service provides the columns as previously defined by the columns
	 * created.
	 *
	 */
	@Override
	public List<Column<?, DistributionSiteItemRecord>> getColumns() {
		return columns;
	} // END getColumns

	@Override
	public void getRecord(UIDistributionSiteItem key, AsyncCallback<DistributionSiteItemRecord> callback) {
		// The key item is wrapped directly and the callback is answered at once, with no call to
		// the server.
		callback.onSuccess(new DistributionSiteItemRecord(key));
	} // END getRecord

	/**
	 * This transforms the distribution site items of the parent panel to List<DistributionSiteItemRecord> for table values
	 *
	 */
	@Override
	public void getRecords(AsyncCallback<List<DistributionSiteItemRecord>> callback) {

		// In turn the summary object holds the list of distribution site items
		// of tab
		UITitleSites result = parent.getUITitleSites();

		List<DistributionSiteItemRecord> records = new ArrayList<DistributionSiteItemRecord>();
		for (UIDistributionSiteItem distSiteItem : result.getDistributionSiteItems()) {
			records.add(new DistributionSiteItemRecord(distSiteItem));
		}

		// The records keep the order of the parent's site item list.
		callback.onSuccess(records);
	} // END getRecords

	@Override
	public void initialize(AsyncCallback<Void> callback) {
		// There is nothing to load, so initialization finishes at once.
		callback.onSuccess(null);
	} // END initialize

	@Override
	public boolean isCheckboxEnabled() {
		return false;
	} // END isCheckboxEnabled

	@Override
	public boolean isRecordCountEnabled() {
		return true;
	} // END isRecordCountEnabled

	/**
	 * This method builds the icon image panel for distribution site item table column.
	 *
	 * @param isDifferent
	 * @param isOffer
	 */
	private ImageWidget getIsMasterDifferentImage(boolean isDifferent, boolean isOffer) {

		ImageWidget masterDifferenceImage = new ImageWidget();
		masterDifferenceImage.addStyleName(STYLE_ICON);
		String iconName = null;

		// The style set here marks the difference state; the icon chosen below also depends on
		// whether the page is an offer.
		if (isDifferent) {
			masterDifferenceImage.addStyleName(STYLE_ORIGINAL_DIFF_ICON_DIFFERENT);
		} else {
			masterDifferenceImage.addStyleName(STYLE_ORIGINAL_DIFF_ICON);
		}

		// Case of quick Offer
		if (isOffer) {
			// One of four icons is chosen from the offer flag and the difference flag, e.g. an
			// offer that differs gets "originalOfferDifferent".
			iconName = isDifferent ? "originalOfferDifferent" : "originalOfferNotDifferent";
		} else {
			iconName = isDifferent ? "originalTitleDifferent" : "originalTitleNotDifferent";
		}

		bundle.updateIcon(masterDifferenceImage, iconName);

		return masterDifferenceImage;
	} // END getIsMasterDifferentImage

	/**
	 * This method builds the icon image panel for distribution site item table column.
	 *
	 * @param isDifferent
	 * @param isOffer
	 */
	private ImageWidget getIsDistributedDifferentImage(boolean isDifferent, boolean isOffer) {
		ImageWidget distributedDifferenceImage = new ImageWidget();
		distributedDifferenceImage.addStyleName(STYLE_ICON);
		String iconName = null;

		if (isDifferent) {
			distributedDifferenceImage.addStyleName(STYLE_SITE_DIFF_ICON_DIFFERENT);
		} else {
			distributedDifferenceImage.addStyleName(STYLE_SITE_DIFF_ICON);
		}

		// Case of quick offer
		if (isOffer) {
			// This follows the same four-way choice as the master icon, using the distributed icon
			// names.
			iconName = isDifferent ? "distributedOfferDifferent" : "distributedOfferNotDifferent";
		} else {
			iconName = isDifferent ? "distributedTitleDifferent" : "distributedTitleNotDifferent";
		}

		bundle.updateIcon(distributedDifferenceImage, iconName);

		return distributedDifferenceImage;
	} // END getIsDistributedDifferentImage

	/**
	 * This method builds the Distribution status image based on the status value of the site item.
	 *
	 * @param status
	 */
	private ImageWidget getDistributionStatusImage(String status) {
		ImageWidget distStatusImage = new ImageWidget();
		distStatusImage.addStyleName(STYLE_ICON);
		bundle.updateDistributionStatusIcon(distStatusImage, status);
		return distStatusImage;
	} // END getDistributionStatusImage

	/**
	 * This method returns distribution site item name for table column.
	 * 
	 * @param distSiteItem
	 */
	private String getDistributionSiteValue(UIDistributionSiteItem distSiteItem) {
		String distributionSite = distSiteItem.getName();
		return distributionSite;
	} // END getDistributionSiteValue

	/**
	 * This method returns distribution site item site id for table column.
	 *
	 * @param distSiteItem
	 */
	private String getSiteIdValue(UIDistributionSiteItem distSiteItem) {
		// toString on the id throws if the site id is null.
		String siteId = distSiteItem.getSiteId().toString();
		return siteId;

	} // END getSiteIdValue
	
	/**
	 * This method returns distribution site item title id for table column.
	 *
	 * @param distSiteItem
	 */
	private String getTitleIdValue(UIDistributionSiteItem distSiteItem) {
		String titleid = distSiteItem.getTitleId().toString();
		return titleid;

	} // END getTitleIdValue

	/**
	 * This method returns distribution site item status for table column.
	 *
	 * @param distSiteItem
	 */
	private String getStatusValue(UIDistributionSiteItem distSiteItem) {
		String status = distSiteItem.getStatus();
		return status;
	} // END getStatusValue
} // END DistributionSiteItemDataProvider
