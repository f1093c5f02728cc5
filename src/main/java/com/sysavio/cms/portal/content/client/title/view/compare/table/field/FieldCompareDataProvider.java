/*
 * Supplies the rows and columns of the field comparison table. It defines three columns: the field
 * name and the value on each side. All three are sortable, and the table starts sorted by field
 * name, ascending. It turns the table's asset difference into records, one per field difference
 * plus one for the referenced title ids when that difference exists. Sorting uses a comparator
 * built from the current sort column and order.
 */
package com.sysavio.cms.portal.content.client.title.view.compare.table.field;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifference;
import com.sysavio.cms.portal.content.client.title.model.compare.UIFieldDifference;
import com.sysavio.cms.portal.content.client.title.model.compare.UIRefTitleIdsDifference;
import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareDataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.SortFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;

import java.util.ArrayList;
import java.util.List;

class FieldCompareDataProvider extends TitleCompareDataProvider<UIFieldDifference, FieldCompareRecord> implements DataProvider<UIFieldDifference, FieldCompareRecord>
{
	private List<Column<?,FieldCompareRecord>> columns;
	private SortFeature<UIFieldDifference, FieldCompareRecord> sortFeature;
	
	public FieldCompareDataProvider(FieldCompareTable table)
	{
		super(table);
		initialize();
	}

	@Override
	public SortFeature<UIFieldDifference, FieldCompareRecord> getSortFeature()
	{
		return this.sortFeature;
	}

	@Override
	protected FieldCompareTable getTable()
	{
		return (FieldCompareTable)super.getTable();
	}
	
	/**
	 * Runs from the constructor, so getTable and getInput must already work once super(table)
	 * returns. The two value column headings take the display names of the compared titles from
	 * the input.
	 */
	private void initialize()
	{
		this.columns = new ArrayList<Column<?,FieldCompareRecord>>();
		String displayName;
		SortOrder order = SortOrder.ASCENDING;
		
		displayName = getTable().getMessages().fieldTableFieldNameColumnName();
		FieldCompareTableColumn sortColumn = new FieldCompareTableColumn(FieldCompareTableColumn.FIELD_NAME_COLUMN_NAME, displayName);
		this.columns.add(sortColumn);

		String titleName = getInput().displayName1;
		displayName = getTable().getMessages().fieldTableField1ValueColumnName(titleName);
		this.columns.add(new FieldCompareTableColumn(FieldCompareTableColumn.FIELD1_VALUE_COLUMN_NAME, displayName));
		
		titleName = getInput().displayName2;
		displayName = getTable().getMessages().fieldTableField2ValueColumnName(titleName);
		this.columns.add(new FieldCompareTableColumn(FieldCompareTableColumn.FIELD2_VALUE_COLUMN_NAME, displayName));
				
		// The field name column is the initial sort, ascending. The sortable list is then filled
		// with every column, so the user can sort by any of the three.
		this.sortFeature = new SortFeatureImpl(sortColumn, order);
		this.sortFeature.getSortableColumns().addAll(this.columns);
	}

	@Override
	public List<Column<?, FieldCompareRecord>> getColumns()
	{
		return this.columns;
	}

	@Override
	public void getRecord(UIFieldDifference key, AsyncCallback<FieldCompareRecord> callback)
	{
		// Answers synchronously: a new record is built from the key and passed to onSuccess before
		// this returns, and onFailure is never called here.
		callback.onSuccess(getFieldDiffRecord(key));
	}

	private FieldCompareRecord getFieldDiffRecord(UIFieldDifference key)
	{
        return new FieldCompareRecord(getInput(), key, getTable().getMessages());
	}
	
	/**
	 * Wraps the referenced-title difference in the same record type, so it appears as one more row
	 * of the field table.
	 */
	private FieldCompareRecord getRefTitlesDiffRecord(UIRefTitleIdsDifference difference)
	{
        return new FieldCompareRecord(getInput(), difference, getTable().getMessages());
	}
	
	@Override
	protected List<FieldCompareRecord> buildRecords()
	{
        List<FieldCompareRecord> records = new ArrayList<FieldCompareRecord>();
        UIAssetDifference assetDifference = getTable().getAssetDifference();
        
        for (UIFieldDifference difference : assetDifference.getFieldDifferences())
        {
        	records.add(getFieldDiffRecord(difference));
        }

        // At most one referenced-title record is added, after all field difference records. With
        // no field differences and no such difference, the list is empty.
        if (assetDifference.hasRefTitleIdsDifference())
        {
        	records.add(getRefTitlesDiffRecord(assetDifference.getRefTitleIdsDifference()));
        }
        
        return records;
	}
	
	@Override
	protected FieldCompareRecordComparator getComparator()
	{
		// A new comparator is built on each call, so it captures whatever column and order are
		// current at that moment.
		return new FieldCompareRecordComparator(getSortColumn(), getSortOrder());
	}
}
