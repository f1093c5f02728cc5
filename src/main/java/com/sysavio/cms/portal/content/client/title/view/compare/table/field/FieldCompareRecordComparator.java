/*
 * Every column sorts as text through compareValues. value() maps the two value columns to the
 * first or second title's value and maps any other column to the display name. keyCompare gives
 * the fixed fallback order by qualified name.
 */
package com.sysavio.cms.portal.content.client.title.view.compare.table.field;

import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareRecordComparator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;

/**
 * Orders field differences by the sort column: field name, or the value in one of the two titles; ties
 * go by the field's qualified name.
 */
public class FieldCompareRecordComparator extends TitleCompareRecordComparator<FieldCompareRecord>
{
    public FieldCompareRecordComparator(Column<?, FieldCompareRecord> column, SortOrder sortOrder)
    {
        super(column, sortOrder);
    }

    @Override
    public int compare(FieldCompareRecord record1, FieldCompareRecord record2)
    {
        return compareValues(value(record1), value(record2), record1, record2);
    }

    private String value(FieldCompareRecord record)
    {
        // A column that is neither value column, such as the field-name column, sorts by the
        // display name.
        String name = getColumn().getName();
        if (FieldCompareTableColumn.FIELD1_VALUE_COLUMN_NAME.equals(name))
        {
            return record.getField1Value();
        }
        if (FieldCompareTableColumn.FIELD2_VALUE_COLUMN_NAME.equals(name))
        {
            return record.getField2Value();
        }
        return record.getDisplayName();
    }

    @Override
    protected int keyCompare(FieldCompareRecord record1, FieldCompareRecord record2)
    {
        // Using the qualified name rather than the display name means two fields that share a
        // display name still get a fixed order when their qualified names differ.
        return compareValues(record1.getQualifiedName(), record2.getQualifiedName());
    }
}
