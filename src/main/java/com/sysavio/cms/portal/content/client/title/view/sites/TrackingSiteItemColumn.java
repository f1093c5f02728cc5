/*
 * Base for text columns in the tracking-sites table. Subclasses supply each record's text through
 * getColumnText, and getView wraps that text in a label view with a click handler bound to the
 * record.
 */
package com.sysavio.cms.portal.content.client.title.view.sites;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelStringView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelView;

/**
 * Encapsulates the mapping from external labels/views to internal 
 * columns with a 1::1 mapping.
 * <p/>
 */
abstract class TrackingSiteItemColumn extends
		ColumnBase<String, TrackingSiteItemRecord> {

	public TrackingSiteItemColumn(String name, String displayName) {
		super(name, displayName);
	}

	@Override
	public View<String> getView(TrackingSiteItemRecord record) {
		// Each call builds a new view and a new handler, so every rendered cell has its own
		// listener tied to its own record.
		String text = getColumnText(record);
		LabelStringView view = new LabelStringView(text);
		LabelWidget widget = view.getWidget();
		widget.addClickHandler(new RecordViewClickListener(view, this, record));
		return view;
	}

	/**
	 * Returns the text shown in this column for one record; getView passes the result straight to
	 * the label view.
	 */
	protected abstract String getColumnText(TrackingSiteItemRecord record);
	
	private void fireViewClicked(LabelView<?> source, TrackingSiteItemRecord record) {
			
	}


	/**
	 * A record click listener which picks up the view click, and fires the local 
	 * view/label/column click methods. 
	 */
	private class RecordViewClickListener implements ClickHandler {

		/**
		 * Keeps the clicked cell's view and record so the click is reported for that specific
		 * cell.
		 */
		private LabelView<?> view;
		private TrackingSiteItemRecord record;

		@SuppressWarnings("unused")
		public RecordViewClickListener(LabelView<?> view, TrackingSiteItemColumn column, TrackingSiteItemRecord record) {
			this.view = view;
			this.record = record;
		}

		@Override
		public void onClick(ClickEvent event) {
			fireViewClicked(this.view, this.record);
		}
	}
}
