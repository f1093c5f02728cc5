/*
 * Column of the field comparison table that renders a record as a label, choosing what to show
 * from the column's fixed name.
 */
package com.sysavio.cms.portal.content.client.title.view.compare.table.field;

import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareTableColumn;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;

class FieldCompareTableColumn extends TitleCompareTableColumn<FieldCompareRecord> implements Column<FieldCompareRecord, FieldCompareRecord>
{
	/**
	 * These names pick the cell content in getWidget, and the data provider creates its columns
	 * with them.
	 */
	static final String FIELD_NAME_COLUMN_NAME = "FieldName";
	static final String FIELD1_VALUE_COLUMN_NAME = "Field1Value";
	static final String FIELD2_VALUE_COLUMN_NAME = "Field2Value";
	
    public FieldCompareTableColumn(String name, String displayName)
    {
    	super(name, displayName);
    }

    @Override
    protected Widget getWidget(FieldCompareRecord record)
    {
		LabelWidget label = new LabelWidget();

		// The name is checked against the three constants. The field name column shows the display
		// name, with the qualified display name as tooltip. Any other name leaves the label empty.
		if (getName().equals(FIELD_NAME_COLUMN_NAME))
		{
			label.setText(record.getDisplayName());
			label.setTitle(record.getQualifiedDisplayName());
		}
		else if (getName().equals(FIELD1_VALUE_COLUMN_NAME))
		{
			label.setText(record.getField1Value());
		}
		else if (getName().equals(FIELD2_VALUE_COLUMN_NAME))
		{
			label.setText(record.getField2Value());
		}
		
    	return label;
    }
}
