package com.sysavio.cms.portal.content.client.title.view.compare.report;

import com.sysavio.cms.portal.content.client.title.view.compare.table.asset.AssetCompareRecordClickEvent;
import com.sysavio.cms.portal.content.client.title.view.compare.table.asset.AssetCompareRecordClickHandler;
import com.sysavio.cms.portal.content.client.title.view.compare.table.asset.AssetCompareTable;

/**
 * Sub view in the title compare results view for showing asset description differences in a flat list table.
 */
class AssetCompareWidget extends TitleCompareReportSection {

	private AssetCompareTable compareTable;

	private static final String STYLE_NAME = "content-AssetCompareWidget";

	/**
	 * Sole constructor. Initialize the report widget for the given parent view.
	 */
	public AssetCompareWidget(TitleCompareReportView reportWidget) {
		super(reportWidget);
		// buildCompareTable is overridable and runs here, during construction, so a subclass
		// override sees its own fields still unset; FileCompareWidget only uses inherited state
		// there.
		initializeWidget();
	}

	/**
	 * Initializes the style and the enclosed compare table.
	 */
	private void initializeWidget() {

		// set table style name
		addStyleName(STYLE_NAME);

		compareTable = buildCompareTable();
		compareTable.addRecordClickHandler(new AssetCompareRecordClickHandler() {
			@Override
			public void onRecordClicked(AssetCompareRecordClickEvent event) {
				handleRecordClicked(event);
			}
		});

		// The table replaces whatever the section's disclosure panel held; the panel itself is
		// built by the base constructor before this runs.
		getContainer().setContent(compareTable);
	}

	/**
	 * Overridable factory method for creating the widget's enclosed instance of {@link AssetCompareTable}.
	 *
	 * @return new table instance to enclose in this widget
	 */
	protected AssetCompareTable buildCompareTable() {
		return new AssetCompareTable(getMessages(), false);
	}

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.view.compare.report.TitleCompareReportSection#getSectionHeading()
	 */
	@Override
	protected String getSectionHeading() {
		return getMessages().assetCompareWidgetHeading();
	}

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.view.compare.report.TitleCompareReportSection#refresh()
	 */
	@Override
	public void refresh() {

		// The table is handed the current input before refreshing, so a refresh without new input
		// redraws the previous data.
		compareTable.setInput(getInput());
		compareTable.refresh();
	}

	/**
	 * Gets a reference to the flat list compare table enclosed in this widget.
	 *
	 * @return compare table enclosed in this widget
	 */
	AssetCompareTable getTable() {
		return compareTable;
	}


	/**
	 * Handles a click on a record in the table by showing the metadata compare widget for that record.
	 *
	 * @param event the table row click event
	 */
	private void handleRecordClicked(AssetCompareRecordClickEvent event) {
		// Clicks in both the asset and the file tables land in the same metadata section, which
		// looks the widget up by the record's difference key.
		getReportWidget().getMetadataCompareWidget().showWidgetForRecord(event.getRecord());
	}

}
