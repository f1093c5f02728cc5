/*
 * Base for the progress table's text columns. A subclass supplies each cell's text through
 * getColumnText, and getView wraps that text in a word-wrapping label. A click on the label passes
 * the column and that row's record to the listeners added with addEventListener, and null
 * listeners are ignored. The width is whatever setColumnWidth last stored, and null until it is
 * called.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.ColumnBase;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelStringView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.label.LabelView;

import java.util.ArrayList;
import java.util.List;

abstract class ProgressItemColumn extends ColumnBase<String, ProgressItemRecord> {
	private List<ProgressItemColumnEventListener> listeners = new ArrayList<ProgressItemColumnEventListener>();
	private String columnWidth;
	public ProgressItemColumn(String name, String displayName) {
		super(name, displayName);
	}
	public void addEventListener(ProgressItemColumnEventListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}
	public void removeEventListener(ProgressItemColumnEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * A new view and click handler are made per call, each bound to the record it was built for,
	 * so a click reports the row it sits in.
	 */
	public View<String> getView(ProgressItemRecord record) {
		String text = getColumnText(record);
		LabelStringView view = new LabelStringView(text);
		LabelWidget widget = view.getWidget();
		widget.setWordWrap(true);
		widget.addClickHandler(new RecordViewClickListener(view, this, record));
		return (View<String>)view;
	}
	protected abstract String getColumnText(ProgressItemRecord record);
	
	@Override
	public String getColumnWidth() {
		return columnWidth;
	}
	
	public void setColumnWidth(String columnWidth) {
		this.columnWidth = columnWidth;
	}
	
	private void fireViewClicked(LabelView<?> source, ProgressItemRecord record) {
		// Listeners run in the order they were added, and one added twice is called twice.
		for(ProgressItemColumnEventListener listener : listeners) {
			listener.onViewClicked(this, record);
		}
	}
	
	private class RecordViewClickListener implements ClickHandler {
		private LabelView<?> view;
		private ProgressItemRecord record;
		public RecordViewClickListener(LabelView<?> view, ProgressItemColumn column, ProgressItemRecord record) {
			this.view = view;
			this.record = record;
		}

		@Override
		public void onClick(ClickEvent event) {
			fireViewClicked(view, record);
		}
	}
}
