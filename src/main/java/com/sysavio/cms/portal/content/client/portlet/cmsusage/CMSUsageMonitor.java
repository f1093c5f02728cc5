/*
 * Shows a small usage table in a portal portlet, with data loaded from an asynchronous service.
 * When the portlet is attached to the document, a repeating timer starts and a load runs at once.
 * Each load calls the service, and the callback either rebuilds the table as a header row plus at
 * most four record rows, or hides the table and shows a no-data panel when the result has no
 * records. Detaching cancels the timer, so no polling runs while the portlet is off the page. The
 * table, placeholder, timer and service proxy are created once in the constructor and shared by
 * every reload.
 */
package com.sysavio.cms.portal.content.client.portlet.cmsusage;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.SimplePanel;
import com.sysavio.cms.portal.content.client.portlet.I18nPortletConstants;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.FlexTableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.Portlet;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentAttachEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentAttachHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentDetachEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.DocumentDetachHandler;

import java.util.List;

public class CMSUsageMonitor extends Portlet {
	/* config specific to this instance */
	private CMSUsageMonitorConfig config;
	/**
	 * Rebuilt on each successful non-empty load: row 0 is the header and rows 1 to 4 hold records.
	 */
	private FlexTableContainer table;
	/**
	 * Holds the no-data label; each successful load shows it when the table is hidden and hides it
	 * when the table is shown.
	 */
	private SimplePanel empty;
	private Timer refreshTimer;
	private I18nPortletConstants constants;
	/**
	 * Created through GWT.create; each reload makes one getData call on it.
	 */
	private ICMSUsagePortletServiceAsync portletService;
	/* predefined classes for table cells */
	private final static String CMS_USAGE_PORTLET_STYLE = "cms-usage-portlet";
	private final static String CMS_USAGE_PORTLET_TABLE_ICONS_STYLE = "portlet-table-icons";
	private final static String CMS_USAGE_PORTLET_TABLE_HEADER_STYLE = "portlet-tableHeader";
	/**
	 * Header cells join this prefix, the column index and the suffix, so column 2 gets
	 * activityportlet-tablecolumn2-width.
	 */
	private final static String CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_PREFIX = "activityportlet-tablecolumn";
	private final static String CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_SURFIX = "-width";
	/**
	 * The pattern gives at most two fraction digits and no trailing zeros, so 42.567 shows as
	 * 42.57 and 50.0 as 50.
	 */
	private NumberFormat numberFormat = NumberFormat.getFormat("##.##");

	public CMSUsageMonitor(CMSUsageMonitorConfig config) {
		super("USAGE");
		this.config = config;
		constants = new I18nPortletConstants();

		portletService = GWT.create(ICMSUsagePortletService.class);
		setTitle(constants.labelTitle());
		setDisplayName(constants.labelTitle());
		table = new FlexTableContainer();
		table.setCellSpacing(0);
		table.setStyleName("portletTable");
		add(table);
		setStyleName(CMS_USAGE_PORTLET_STYLE, true);
		empty = new SimplePanel(new LabelWidget(constants.labelNoData()));
		add(empty);
		/*
		 * Timer used to refresh the portlet data according to the time value in
		 * the portlet config
		 */

		refreshTimer = new Timer() {
			@Override
			public void run() {
				// Each tick only starts another asynchronous load; the display changes later, when
				// the callback runs.
				reload();
			}
		};

		// A single handler instance serves both attach and detach, so the timer is started and
		// cancelled for the same portlet.
		EventHandler handler = new EventHandler();
		addDocumentAttachHandler(handler);
		addDocumentDetachHandler(handler);

	}

	/**
	 * All changes to the table and the placeholder happen inside the callback, not when this
	 * method returns.
	 */
	private void reload() {
		portletService.getData(new NeptuneAsyncCallback<CMSUsagePortletData>() {

			@Override
			public void onNeptuneFailure(Throwable caught) {
				// Clears every row, including the header.
				table.removeAllRows();
			}

			@Override
			public void onNeptuneSuccess(CMSUsagePortletData result) {
				// A non-empty record list selects the table view; an empty list hides the table
				// and shows the no-data panel, without removing the rows already there.
				if (!result.getRecords().isEmpty()) {
					table.removeAllRows();
					List<CMSUsagePortletRecord> records = result.getRecords();
					if (records != null && !records.isEmpty()) {
						createTableHeader(table);
						// Only the first four records are shown, shifted down one row for the
						// header. With six records, records 0 to 3 go into rows 1 to 4 and the
						// other two are not shown.
						for (int row = 0; row < 4 && row < records.size(); row++) {
							CMSUsagePortletRecord rec = records.get(row);
							createTableRecord(table, row + 1, rec);
						}
					}
					table.setVisible(true);
					empty.setVisible(false);
				} else {
					table.setVisible(false);
					empty.setVisible(true);
				}
				update();
			}
		});
	}

	/**
	 * @param table
	 * @param row
	 * @param rec
	 */
	private void createTableRecord(FlexTableContainer table, int row, CMSUsagePortletRecord rec) {
		// Fills five cells of one row in a fixed order: severity icon, label, current count,
		// maximum, percentage. Every cell gets the same icon cell style.
		int colIndex = 0;
		// Add alert icon
		String state = rec.getStateName();
		// The image path and the tooltip key both come from the record's lower-cased state name,
		// so state good gives images/icon_tri_severity-good.png and key goodTitle.
		ImageWidget imeageIcon = new ImageWidget("images/icon_tri_severity-" + state + ".png");
		imeageIcon.setTitle(constants.getString(state + "Title"));
		table.setWidget(row, colIndex, imeageIcon);
		table.getCellFormatter().setStyleName(row, colIndex, CMS_USAGE_PORTLET_TABLE_ICONS_STYLE);
		// Add the type
		colIndex++;
		table.setWidget(row, colIndex, new LabelWidget(rec.getLabel()));
		table.getCellFormatter().setStyleName(row, colIndex, CMS_USAGE_PORTLET_TABLE_ICONS_STYLE);
		// Add the current count
		colIndex++;
		table.setWidget(row, colIndex, getCurrentCountLabel(rec.getCurrentCount()));
		table.getCellFormatter().setStyleName(row, colIndex, CMS_USAGE_PORTLET_TABLE_ICONS_STYLE);
		// Add the max value
		colIndex++;
		table.setWidget(row, colIndex, getMaxValueLabel(rec.getMaxValue()));
		table.getCellFormatter().setStyleName(row, colIndex, CMS_USAGE_PORTLET_TABLE_ICONS_STYLE);

		// Add the percentage
		colIndex++;
		table.setWidget(row, colIndex, getPercentageLabel(rec.getMaxValue(), rec.getPercentage()));
		table.getCellFormatter().setStyleName(row, colIndex, CMS_USAGE_PORTLET_TABLE_ICONS_STYLE);
	}

	/**
	 * @param currentCount
	 * @return
	 */
	private LabelWidget getCurrentCountLabel(long currentCount) {
		LabelWidget label = new LabelWidget();
		// Long.MAX_VALUE marks an error for the count; any other value, negatives included, is
		// printed as it is.
		if (currentCount == Long.MAX_VALUE) {
			label.setText(constants.error());
			label.setTitle(constants.errorTitle());

		} else {
			label.setText(String.valueOf(currentCount));
		}
		return label;
	}

	/**
	 * @param maxValue
	 * @return
	 */
	private LabelWidget getMaxValueLabel(long maxValue) {
		LabelWidget label = new LabelWidget();
		// -1 marks an error and 0 means no limit; any other value, such as 500, is printed as the
		// number.
		if (maxValue == -1) {
			label.setText(constants.error());
			label.setTitle(constants.errorTitle());
		} else if (maxValue == 0) {
			label.setText(constants.labelUnlimited());
		} else {
			label.setText(String.valueOf(maxValue));
		}
		return label;
	}

	/**
	 * @param maxValue
	 * @param percentage
	 * @return
	 */
	private LabelWidget getPercentageLabel(long maxValue, double percentage) {
		LabelWidget label = new LabelWidget();
		// A negative percentage is checked first, so it shows the error text even when the maximum
		// is 0. Otherwise a maximum of 0 shows the unrestricted text whatever the percentage is.
		if (percentage < 0) {
			label.setText(constants.error());
			label.setTitle(constants.errorTitle());
		} else if (maxValue == 0) {
			label.setText(constants.labelUnrestricted());
		} else {
			label.setText(numberFormat.format(percentage));
		}
		return label;
	}

	/**
	 * @param table
	 */
	private void createTableHeader(FlexTableContainer table) {
		// Row 0 holds the header. Each of its five cells first gets the header style through
		// setStyleName, which replaces any earlier style, then a per-column width class added on
		// top.
		int row = 0;
		int col = 0;
		table.setWidget(row, col, new LabelWidget(constants.labelStatus()));
		table.getCellFormatter().setStyleName(row, col, CMS_USAGE_PORTLET_TABLE_HEADER_STYLE);
		table.getCellFormatter().addStyleName(row, col,
				CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_PREFIX + col + CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_SURFIX);
		col++;

		table.setWidget(row, col, new LabelWidget(constants.labelType()));
		table.getCellFormatter().setStyleName(row, col, CMS_USAGE_PORTLET_TABLE_HEADER_STYLE);
		table.getCellFormatter().addStyleName(row, col,
				CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_PREFIX + col + CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_SURFIX);
		col++;

		table.setWidget(row, col, new LabelWidget(constants.labelCurrentMonth()));
		table.getCellFormatter().setStyleName(row, col, CMS_USAGE_PORTLET_TABLE_HEADER_STYLE);
		table.getCellFormatter().addStyleName(row, col,
				CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_PREFIX + col + CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_SURFIX);
		col++;

		table.setWidget(row, col, new LabelWidget(constants.labelMaximum()));
		table.getCellFormatter().setStyleName(row, col, CMS_USAGE_PORTLET_TABLE_HEADER_STYLE);
		table.getCellFormatter().addStyleName(row, col,
				CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_PREFIX + col + CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_SURFIX);
		col++;

		table.setWidget(row, col, new LabelWidget(constants.labelPercentage()));
		table.getCellFormatter().setStyleName(row, col, CMS_USAGE_PORTLET_TABLE_HEADER_STYLE);
		table.getCellFormatter().addStyleName(row, col,
				CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_PREFIX + col + CMS_USAGE_PORTLET_TABLE_COLUMN_WIDTH_PATTERN_SURFIX);
	}

	/**
	 * Starts polling on attach and stops it on detach; the timer is created once and reused across
	 * attach cycles.
	 */
	private final class EventHandler implements DocumentAttachHandler, DocumentDetachHandler {
		@Override
		public void onAttach(DocumentAttachEvent event) {
			/*
			 * Start the refresh timer when the portlet is attached to the
			 * document
			 */
			refreshTimer.scheduleRepeating(config.getRefreshRateSecs() * 1000);
			// The repeating period is the refresh seconds times 1000 ms, so 30 seconds gives
			// 30000. This immediate load fills the portlet without waiting a full period.
			reload();
		}

		@Override
		public void onDetach(DocumentDetachEvent event) {
			/* Cancel the timer when the portlet is removed from the document */
			refreshTimer.cancel();
		}
	}

}
