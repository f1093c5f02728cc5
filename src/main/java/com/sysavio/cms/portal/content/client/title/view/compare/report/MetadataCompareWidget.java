package com.sysavio.cms.portal.content.client.title.view.compare.report;

import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.DeferredCommand;
import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifference;
import com.sysavio.cms.portal.content.client.title.view.compare.table.asset.AssetCompareRecord;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Display for metadata comparison between 'before' and 'after' versions of an asset. Each asset with differences has
 * its own asset metadata comparison widget nested inside the metadata compare widget.
 */
class MetadataCompareWidget extends TitleCompareReportSection {

	/** Widgets for displaying metadata compare tables for a specific asset, keyed by asset difference. */
	private final Map<UIAssetDifference, AssetMetadataCompareWidget> widgetMap = new HashMap<UIAssetDifference, AssetMetadataCompareWidget>();

	/** Label put in the primary content area when no data is available. */
	private LabelWidget blankLabel;

	private static final String STYLE_NAME = "content-MetadataCompareWidget";
	private static final String STYLE_BLANK_LABEL = "content-MetadataCompareWidget-blankLabel";
	private static final String STYLE_CONTENTS = "content-MetadataCompareWidget-contents";

	/**
	 * Sole constructor. Initialize the metadata compare widget for the given parent report widget.
	 *
	 * @param reportWidget parent report widget
	 */
	public MetadataCompareWidget(TitleCompareReportView reportWidget) {
		super(reportWidget);
		initializeWidget();
	}

	/**
	 * Initialize style and initial component contents including the container.
	 */
	private void initializeWidget() {

		addStyleName(STYLE_NAME);

		blankLabel = new LabelWidget();
		blankLabel.addStyleName(STYLE_BLANK_LABEL);
		getContainer().setContent(blankLabel);
	}

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.view.compare.report.TitleCompareReportSection#getSectionHeading()
	 */
	@Override
	protected String getSectionHeading() {
		return getMessages().metadataCompareWidgetHeading();
	}

	/**
	 * Opens the metadata compare section and focuses the widget for the given record. If the record is not known, no
	 * widget is focused.
	 *
	 * @param record compare record to focus on
	 */
	public void showWidgetForRecord(AssetCompareRecord record) {

		// make sure the container is open
		if (!getContainer().isOpen()) {
			// A click on a record always opens the section, even when no widget exists for the
			// record.
			getContainer().setOpen(true);
		}

		// fetch widget from map using record
		final AssetMetadataCompareWidget widget = widgetMap.get(record.getKey());
		if (widget != null) {

			// Focus is deferred until after the current event, so the container has opened and
			// laid out before the widget is focused.
			DeferredCommand.addCommand(new Command() {
				public void execute() {
					widget.setFocus(true);
				}
			});
		}
	}

	/* (non-Javadoc)
	 * @see com.sysavio.cms.portal.content.client.title.view.compare.report.TitleCompareReportSection#refresh()
	 */
	@Override
	public void refresh() {

		// replace current contents with blank label
		getContainer().setContent(blankLabel);

		// clear the widgets
		widgetMap.clear();

		// Returns with only the blank label shown and the map cleared.
		if (getInput() == null) {
			return;
		}

		// put all asset records in the same list, assets first, then files
		List<AssetCompareRecord> assetRecords = new ArrayList<AssetCompareRecord>();
		// This reads records the two flat tables already hold, so the report view must refresh
		// those tables before this section.
		assetRecords.addAll(getReportWidget().getAssetCompareWidget().getTable().getRecords());
		assetRecords.addAll(getReportWidget().getFileCompareWidget().getTable().getRecords());

		// initialize and set container contents
		VerticalContainer contents = new VerticalContainer();
		contents.addStyleName(STYLE_CONTENTS);
		getContainer().setContent(contents);

		for (AssetCompareRecord record : assetRecords) {

			// get diff key, skipping assets with no field differences and no reference title differences
			UIAssetDifference key = record.getKey();
			// Assets with neither field differences nor reference title differences get no widget,
			// and clicks on them focus nothing.
			if (key.getFieldDifferences().isEmpty() && !key.hasRefTitleIdsDifference()) {
				continue;
			}

			AssetMetadataCompareWidget widget = new AssetMetadataCompareWidget(this, key);
			// The map key is the difference object, so showWidgetForRecord depends on
			// record.getKey() returning the same object used here.
			widgetMap.put(key, widget);
			contents.add(widget);
		}
	}

}
