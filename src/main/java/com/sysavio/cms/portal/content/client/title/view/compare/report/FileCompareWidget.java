package com.sysavio.cms.portal.content.client.title.view.compare.report;

import com.sysavio.cms.portal.content.client.title.view.compare.table.asset.AssetCompareTable;

/**
 * Sub view in the title compare results view for showing file asset differences in a flat list table.
 */
public class FileCompareWidget extends AssetCompareWidget {

	private static final String STYLE_NAME = "content-FileCompareWidget";

	/**
	 * Sole constructor. Initialize the report widget for the given parent view.
	 */
	public FileCompareWidget(TitleCompareReportView reportWidget) {
		super(reportWidget);
		// The subclass style is added after the base constructor, so the widget carries both the
		// asset and the file style names.
		super.addStyleName(STYLE_NAME);
	}

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.view.compare.report.AssetCompareWidget#buildCompareTable()
	 */
	@Override
	protected AssetCompareTable buildCompareTable() {
		// The true flag sets this table apart from the asset table, which the base class builds
		// with false.
		return new AssetCompareTable(getMessages(), true);
	}

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.view.compare.report.TitleCompareReportSection#getSectionHeading()
	 */
	@Override
	protected String getSectionHeading() {
		// Overrides the heading that the base constructor reads, so the disclosure panel is titled
		// for files from the start.
		return getMessages().fileCompareWidgetHeading();
	}
}
