/*
 * Wraps the toolkit's typed date box so callers can read and set its Date directly; both accessors
 * go straight to the inner box from getDateBox(), with no conversion done here.
 */
package com.sysavio.cms.portal.content.client.contentclass.dialog;

import com.google.gwt.user.datepicker.client.DatePicker;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.TypedDateBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.converter.IDateConverter;

import java.util.Date;

/**
 * Extends a TypedDateBoxWidget to expose methods: setDate(java.util.Date) and getDate()
 */
public class CCDateWidget extends TypedDateBoxWidget {

	public CCDateWidget(DatePicker picker, Date date, IDateConverter dateConverter) {
		super(picker, date, dateConverter);
	}
	

	public Date getDate() {
		return getDateBox().getValue();
	}
	
	public void setDate(Date date) {
		getDateBox().setValue(date);
	}
}
