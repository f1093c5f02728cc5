package com.sysavio.cms.portal.content.client.title.view.activity;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.portlet.I18nPortletConstants;
import com.sysavio.cms.portal.content.client.title.model.activity.UIActivityItem;
import com.sysavio.cms.portal.content.client.title.model.activity.UITitleActivity;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.PageFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the history activity item table information.
 * 
 */
class HistoryActivityItemDataProvider implements DataProvider<Long, ActivityItemRecord> {

	private I18nTitleViewMessages messages;
	private List<Column<?, ActivityItemRecord>> columns;
	private ActivityPanel parent;
	private PageFeature parentPageFeature;
	private I18nPortletConstants constants;

	public static final String STATUS_COLUMN_NAME = "status";
	public static final String WORKORDER_COLUMN_NAME = "workOrderId";
	public static final String CURRENT_TASK_COLUMN_NAME = "currentTask";
	public static final String TEMPLATE_COLUMN_NAME = "template";
	public static final String START_TIME_COLUMN_NAME = "startTime";
	public static final String END_TIME_COLUMN_NAME = "endTime";

	public HistoryActivityItemDataProvider(ActivityPanel parent) {
		this.parent = parent;
		this.constants = new I18nPortletConstants();
		this.messages = new I18nTitleViewMessages();

		initializeColumns();
	}

	/**
	 * This method initializes all of the columns that are currently being used in the activity table
	 */
	private void initializeColumns() {
		columns = new ArrayList<Column<?, ActivityItemRecord>>();

		String displayName = null;
		ActivityItemColumn column = null;
		final NeptuneSecurity security = NeptuneApplication.getApplication().getSecurity();

		// The status icon column is added first, so it is always the leftmost column.
		columns.add(prepareStatusColumn());

		displayName = messages.historyActivityTableWorkOrderIdColumn();
		column = new ActivityItemColumn(WORKORDER_COLUMN_NAME, displayName) {
			@Override
			protected String getColumnText(ActivityItemRecord record) {
				// This expects a non-null work order id; a null id throws a NullPointerException
				// here.
				return record.getActivityItem().getWorkOrderId().toString();
			}

			@Override
			public View<String> getView(ActivityItemRecord record) {
				return new View<String>() {
					@Override
					public String getStyleName() {
						return null;
					}

					@Override
					public Widget getWidget() {
						// Users with the WorkOrderManagement_View role get a link to the work
						// order search filtered by this id; all others see plain text.
						if (security.isUserInRole("WorkOrderManagement_View"))
						{
							return new HyperlinkWidget(record.getActivityItem().getWorkOrderId().toString(), new StringBuilder("Workflow.Work Orders.Search.Id=").append(record.getActivityItem().getWorkOrderId()).toString());
						}
						
						return new LabelWidget(record.getActivityItem().getWorkOrderId().toString());
					}

					public void release() {
					}
				};
			}
		};
		column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		columns.add(column);

		displayName = messages.historyActivityTableCurrentTaskColumn();
		column = new ActivityItemColumn(CURRENT_TASK_COLUMN_NAME, displayName) {
			@Override
			protected String getColumnText(ActivityItemRecord record) {
				// This expects a non-null current task, because toString() is called on it
				// directly.
				return record.getActivityItem().getCurrentTask().toString();
			}
		};
		column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		columns.add(column);

		displayName = messages.historyActivityTableTemplateColumn();
		column = new ActivityItemColumn(TEMPLATE_COLUMN_NAME, displayName) {
			@Override
			protected String getColumnText(ActivityItemRecord record) {
				return record.getActivityItem().getTemplate();
			}
		};
		column.setCellStyle("nwt-TableColumnPanel-dataCell-text");
		columns.add(column);

		displayName = messages.historyActivityTableStartTimeColumn();
		column = new ActivityItemColumn(START_TIME_COLUMN_NAME, displayName) {
			@Override
			protected String getColumnText(ActivityItemRecord record) {
				return getStartDateValue(record.getActivityItem());
			}
		};
		column.setCellStyle("nwt-TableColumnPanel-dataCell-date");
		columns.add(column);

		// Only the history table has an end time column; the current activity table leaves it out.
		displayName = messages.historyActivityTableEndTimeColumn();
		column = new ActivityItemColumn(END_TIME_COLUMN_NAME, displayName) {
			@Override
			protected String getColumnText(ActivityItemRecord record) {
				return getEndDateValue(record.getActivityItem());
			}
		};
		column.setCellStyle("nwt-TableColumnPanel-dataCell-date");
		columns.add(column);
	}

	/**
	 * This method handles the status column which has an icon associated with it.
	 */
	private Column<String, ActivityItemRecord> prepareStatusColumn() {
		ColumnBase<String, ActivityItemRecord> column = null;
		String displayName = messages.historyActivityTableStatusColumn();

		column = new ColumnBase<String, ActivityItemRecord>(STATUS_COLUMN_NAME, displayName) {
			@Override
			public View<String> getView(ActivityItemRecord record) {
				return new View<String>() {
					@Override
					public String getStyleName() {
						// Unlike the current activity table, which returns null, the history
						// status cell gets the table-data-link style.
						return "table-data-link";
					}

					@Override
					public Widget getWidget() {
						String status = record.getActivityItem().getStatus();
						String statusToolTip = record.getActivityItem().getStatusToolTip();
						ImageWidget image = getImage(status, statusToolTip);
						return image;
					}

					public void release() {
					}
				};
			}
		};

		column.setCellStyle("nwt-TableColumnPanel-dataCell-icon");
		return column;
	}

	/**
	 * Get the list of columns to display
	 */
	public List<Column<?, ActivityItemRecord>> getColumns() {
		return columns;
	}

	@Override
	public void getRecord(Long key, AsyncCallback<ActivityItemRecord> callback) {
		// No lookup takes place: the record holds a fresh item carrying only the key, and any
		// other field read from it is unset.
		UIActivityItem activityItem = new UIActivityItem();
		activityItem.setId(key);

		callback.onSuccess(new ActivityItemRecord(activityItem));
	}

	/**
	 * This method gets all of the ActivityItemRecords for the historical activity items
	 */
	@Override
	public void getRecords(AsyncCallback<List<ActivityItemRecord>> callback) {
		// get the UITitleActivity
		UITitleActivity result = parent.getUITitleActivity();

		List<ActivityItemRecord> records = new ArrayList<ActivityItemRecord>();

		// get all of the historical activity items
		for (UIActivityItem activityItem : result.getHistoryItems())
			records.add(new ActivityItemRecord(activityItem));

		callback.onSuccess(records);
	}

	/**
	 * This is used for initializing the asynchronous callback. Not used here
	 */
	public void initialize(AsyncCallback<Void> callback) {
		callback.onSuccess(null);
	}

	/**
	 * This returns whether or not we have a checkbox associated with each row
	 */
	public boolean isCheckboxEnabled() {
		return false;
	}

	/**
	 * Indicates whether the number of records is displayed.
	 * @return true
	 */
	public boolean isRecordCountEnabled() {
		return true;
	}

	/**
	 * Gets the start time value of this item, or null if there is none
	 */
	private String getStartDateValue(UIActivityItem item) {
		if (item.getStartTime() == null) {
			return null;
		}
		return item.getStartTime();
	}

	/**
	 * Gets the end time value of this item, or null if there is none
	 */
	private String getEndDateValue(UIActivityItem item) {
		// A null end time gives a null cell text, e.g. for an item that is still in progress.
		if (item.getEndTime() == null) {
			return null;
		}
		return item.getEndTime();
	}

	/**
	 * Returns the parentPageFeature for this dataProvider
	 */
	public PageFeature getParentPageFeature() {
		return this.parentPageFeature;
	}

	/**
	 * Sets the parentPageFeature for this dataProvider
	 */
	public void setParentPageFeature(PageFeature parentPageFeature) {
		this.parentPageFeature = parentPageFeature;
	}

	/**
	 * Finds the correct color image for the state and returns it.
	 */
	private ImageWidget getImage(String stateName, String toolTip) {
		// The icon path comes from the status name, e.g. status "Completed" loads
		// images/icon_rect_Completed.png.
		ImageWidget image = new ImageWidget("images/icon_rect_" + stateName + ".png");

		if (toolTip == null) {
			image.setTitle(getLocalizedStateName(stateName));
		} else {
			image.setTitle(toolTip);
		}

		return image;
	}

	/**
	 * This returns a localized version of the state name.
	 */
	private String getLocalizedStateName(String stateName)
	{
		// The lookup key is "status" plus the state name, e.g. "statusCompleted".
		return constants.getString("status" + stateName);
	}
}
