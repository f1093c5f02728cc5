package com.sysavio.cms.portal.content.client.title.view.compare.report;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifference;
import com.sysavio.cms.portal.content.client.title.view.compare.I18nTitleCompareViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.cms.portal.content.client.title.view.compare.table.asset.AssetCompareRecord;
import com.sysavio.cms.portal.content.client.title.view.compare.table.asset.AssetCompareTable;
import com.sysavio.cms.portal.content.client.title.view.compare.table.asset.AssetCompareTableColumn;
import com.sysavio.cms.portal.content.client.title.view.compare.table.field.FieldCompareTable;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.container.FocusContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.List;

/**
 * Metadata comparison widget for content assets.
 */
class AssetMetadataCompareWidget extends Composite implements Focusable {

	/** Parent metadata compare widget. */
	private final MetadataCompareWidget metadataCompareWidget;

	/** Container in which contents of the asset metadata compare widget are displayed. */
	private final FocusContainer container;

	/** Asset difference record contained by this widget. */
	private final UIAssetDifference difference;

	// styles
	private static final String STYLE_NAME = "content-AssetMetadataCompareWidget";
	private static final String STYLE_ASSET_TABLE = "content-AssetMetadataCompareWidget-assetDescriptionTable";
	private static final String STYLE_ASSET_TABLE_WIDGET = "content-AssetMetadataCompareWidget-assetTable";
	private static final String STYLE_ASSET_TABLE_HEADING = "content-AssetMetadataCompareWidget-assetTableHeading";
	private static final String STYLE_ASSET_TABLE_VALUE = "content-AssetMetadataCompareWidget-assetTableValue";

	/** Maximum number of cells per row in the description table. */
	private static final int ASSET_TABLE_CELL_LIMIT = 6;

	/**
	 * Sole constructor. Initialize the asset metadata compare widget for the given parent widget and diff record.
	 *
	 * @param parent parent metadata compare widget
	 * @param difference asset difference contained by this widget
	 */
	public AssetMetadataCompareWidget(MetadataCompareWidget parent, UIAssetDifference difference) {
		super();
		this.metadataCompareWidget = parent;
		this.difference = difference;
		this.container = new FocusContainer();
		initWidget(this.container);
		initialize();
	}

	/**
	 * Builds the widget's contents.
	 */
	private void initialize() {

		// set widget style
		addStyleName(STYLE_NAME);

		// initialize and set container contents
		VerticalContainer contents = new VerticalContainer();

		// add the asset description table widget
		container.setWidget(contents);
		Widget descriptionWidget = buildAssetDescriptionWidget();
		contents.add(descriptionWidget);

		// initialize the difference table contained inside
		FieldCompareTable table = new FieldCompareTable(getMessages(), getInput(), getDifference());
		contents.add(table);

		// update the table contents
		table.refresh();
	}

	/**
	 * Gets the title compare view input.
	 *
	 * @return title compare input
	 */
	public TitleCompareViewInput getInput() {
		return metadataCompareWidget.getInput();
	}

	/**
	 * Gets the diff record used for metadata comparison.
	 *
	 * @return asset difference
	 */
	public UIAssetDifference getDifference() {
		return difference;
	}

	/**
	 * Creates the description table as a widget.
	 *
	 * @return new description table widget
	 */
	private Widget buildAssetDescriptionWidget() {

		// initialize the flex table
		FlexTable table = new FlexTable();
		table.addStyleName(STYLE_ASSET_TABLE);

		// get the record for the difference
		AssetCompareTable compareTable = getAssetCompareTable();
		// The record is looked up in whichever flat table owns this difference, so that table must
		// already be refreshed with the same input before this widget is built.
		AssetCompareRecord record = compareTable.getRecord(getDifference());

		// add each column shown in the field difference to the table
		List<Column<?, AssetCompareRecord>> columns = compareTable.getTableColumns();
		for (Column<?,AssetCompareRecord> column : columns) {

			// Only asset table columns know whether they belong in the field difference view;
			// other column types are skipped.
			if (column instanceof AssetCompareTableColumn) {

				AssetCompareTableColumn tableColumn = (AssetCompareTableColumn) column;

				if (tableColumn.isShownInFieldDifference()) {

					// column display name
					LabelWidget label = new LabelWidget();
					label.addStyleName(STYLE_ASSET_TABLE_WIDGET);
					label.addStyleName(STYLE_ASSET_TABLE_HEADING);
					// Each shown column adds two cells, a heading and a value, so with the limit
					// of 6 a row holds three heading and value pairs.
					label.setText(column.getDisplayName() + ":");
					addTableWidget(table, label);

					// column value
					Widget widget = tableColumn.getWidget(record);
					widget.addStyleName(STYLE_ASSET_TABLE_WIDGET);
					widget.addStyleName(STYLE_ASSET_TABLE_VALUE);
					addTableWidget(table, widget);
				}
			}
		}

		return table;
	}

	/**
	 * Gets the asset compare table (flat view) holding the record for this difference.
	 *
	 * @return appropriate parent asset compare table
	 */
	private AssetCompareTable getAssetCompareTable() {
		// File assets live in the file table and all other assets in the asset table; asking the
		// wrong table would give no record for this difference.
		return difference.isFileAsset() ? metadataCompareWidget.getReportWidget().getFileCompareWidget().getTable()
				: metadataCompareWidget.getReportWidget().getAssetCompareWidget().getTable();
	}

	/**
	 * Adds a widget to the table in the next position according to cell limit.
	 *
	 * @param table table to add widget to
	 * @param widgetToAdd widget to add
	 */
	private void addTableWidget(FlexTable table, Widget widgetToAdd) {

		// determine position
		int rowCount = table.getRowCount();
		// Cells are always appended to the last row. For an empty table the position is row 0,
		// column 0.
		int rowIndex = rowCount == 0 ? 0 : rowCount-1;
		int columnIndex = rowCount == 0 ? 0 : table.getCellCount(rowIndex);
		// Once the last row holds 6 cells the widget starts a new row. For example, with one row
		// of 6 cells the next widget goes to row 1, column 0.
		if (columnIndex >= ASSET_TABLE_CELL_LIMIT) {
			rowIndex++;
			columnIndex = 0;
		}
		// FlexTable creates the row and cell on demand, so setting a widget one row past the end
		// is enough to grow the table.
		table.setWidget(rowIndex, columnIndex, widgetToAdd);
	}

	/**
	 * Gets the wrapped message interface for internationalized messages.
	 *
	 * @return messages interface
	 */
	private I18nTitleCompareViewMessages getMessages() {
		return metadataCompareWidget.getMessages();
	}

	/* (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.Focusable#getTabIndex()
	 */
	@Override
	public int getTabIndex() {
		// Focus calls go to the focus container, so the parent section can scroll to and focus
		// this widget when a record is clicked.
		return container.getTabIndex();
	}

	/* (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.Focusable#setAccessKey(char)
	 */
	@Override
	public void setAccessKey(char key) {
		container.setAccessKey(key);
	}

	/* (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.Focusable#setFocus(boolean)
	 */
	@Override
	public void setFocus(boolean focused) {
		container.setFocus(focused);
	}

	/* (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.Focusable#setTabIndex(int)
	 */
	@Override
	public void setTabIndex(int index) {
		container.setTabIndex(index);
	}

}
