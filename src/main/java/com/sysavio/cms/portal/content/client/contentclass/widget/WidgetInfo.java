/*
 * Holds a pair of GWT date formats, one for displaying dates and one for parsing input; both stay
 * null until set.
 */
package com.sysavio.cms.portal.content.client.contentclass.widget;

import com.google.gwt.i18n.client.DateTimeFormat;

public class WidgetInfo {
	private DateTimeFormat displayFormat;
	private DateTimeFormat inputFormat;
	
	public WidgetInfo() {}

	public DateTimeFormat getDisplayFormat() {
		return displayFormat;
	}

	public void setDisplayFormat(DateTimeFormat displayFormat) {
		this.displayFormat = displayFormat;
	}

	public DateTimeFormat getInputFormat() {
		return inputFormat;
	}

	public void setInputFormat(DateTimeFormat inputFormat) {
		this.inputFormat = inputFormat;
	}


	

}
