package com.sysavio.cms.portal.content.client.title.view.activity;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelStringView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelView;

/**
 * This class handles the column structure
 * 
 */
abstract class ActivityItemColumn extends ColumnBase<String, ActivityItemRecord> {

	public ActivityItemColumn(String name, String displayName) {
		super(name, displayName);
	}

	@Override
	public View<String> getView(ActivityItemRecord record) {
		// The text from getColumnText is what the label shows. Subclasses that override getView
		// render their own widget instead.
		String columnValue = getColumnText(record);
		LabelStringView view = new LabelStringView(columnValue);
		LabelWidget widget = view.getWidget();
		// The listener forwards clicks to fireViewClicked, which has no body, so clicking a cell
		// currently triggers nothing.
		widget.addClickHandler(new RecordViewClickListener(view, this, record));
		return view;
	}

	/**
	 * Fires any necessary events for the view.
	 * 
	 * @param view
	 *            the view that got clicked <code>View</code>
	 * @param record
	 *            the record at that row where the view is located
	 *            <code>ActivityItemRecord</code>
	 */
	private void fireViewClicked(LabelView<?> view, ActivityItemRecord record) {

	}

	/**
	 * This method gets the column text for each column
	 */
	protected abstract String getColumnText(ActivityItemRecord record);

	/**
	 * This is an Inner class to handle the view click
	 * 
	 */
	private class RecordViewClickListener implements ClickHandler {
		private LabelView<?> view;
		private ActivityItemRecord record;

		public RecordViewClickListener(LabelView<?> view, ActivityItemColumn column, ActivityItemRecord record) {
			this.view = view;
			this.record = record;
		}

		public void onClick(ClickEvent event) {
			fireViewClicked(view, record);
		}
	};
}
