package com.sysavio.cms.portal.content.client.title.view.compare.table.asset;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifference;
import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifferenceType;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;
import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareDataProvider;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.SortFeature;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>DataProvider</code> implementation for the <code>AssetCompareTable</code>. Provides records
 * representing all Asset or File differences in the difference tree, depending on whether the
 * table is showing Files or Assets. Differences of type <code>NO_DIFFERENCE</code> are not
 * included in the record set.
 */
class AssetCompareDataProvider extends TitleCompareDataProvider<UIAssetDifference, AssetCompareRecord>
	implements DataProvider<UIAssetDifference, AssetCompareRecord>
{
	/** List of <code>Column</code> objects for this data provider's table. */
	private List<Column<?, AssetCompareRecord>> columns;
	
	/**
	 * Maintains the currently active column(s) for this data provider - the sort column
	 * and the sort order. If this feature is null, it has not yet been initialized.
	 */
	private SortFeature<UIAssetDifference, AssetCompareRecord> sortFeature;
	
	/**
	 * Constructs a <code>AssetCompareDataProvider</code> for the specified table.
	 * 
	 * @param table the table which will be using this data provider
	 */
	public AssetCompareDataProvider(AssetCompareTable table)
	{
		super(table);
		// Runs in the constructor, so the table's input must already be set and the table must
		// already know whether it is showing files, or the columns will be built for the wrong
		// mode.
		initialize();
	}
	
	/**
	 * Gets the <code>AssetCompareTable</code> to which this data provider is assigned.
	 */
	protected AssetCompareTable getTable()
	{
		return (AssetCompareTable) super.getTable();
	}
	
	/**
	 * Gets whether the parent <code>Table</code> (to which this <code>DataProvider</code>
	 * is assigned) is displaying File assets, instead of Assets.
	 */
	public boolean isShowingFiles()
	{
		return getTable().isShowingFiles();
	}
	
	public SortFeature<UIAssetDifference, AssetCompareRecord> getSortFeature()
	{
		return sortFeature;
	}
	
	/** Initializes this data provider instance. */
	private void initialize()
	{
		UITitleCompareData compareData = getInput().compareData;
		
		// Columns in the table for this data provider:
		columns = new ArrayList<Column<?, AssetCompareRecord>>();
		
		// Initial sort is ascending on the Asset Type column, the first column added below.
		SortOrder order = SortOrder.ASCENDING;
		String name;
		String displayName;
		
		// Asset Type column:
		displayName = getTable().getMessages().assetTableAssetTypeColumnName();
		AssetCompareTableColumn sortColumn = new AssetCompareTableColumn(getTable(), AssetCompareTableColumn.ASSET_TYPE_COLUMN_NAME, displayName);
		columns.add(sortColumn);
		
		// Asset Metadata columns (dynamic):
		for (UiColumn column : compareData.getAssetMetadataTable().getColumns())
		{
			name = column.getName();
			displayName = column.getDisplayName();
			// false gives an AssetMetadata- prefix, so a column named "Title" gets the key
			// "AssetMetadata-Title". This keeps it apart from a file column with the same field
			// name.
			columns.add(new AssetCompareTableColumn(getTable(), name, displayName, false));
		}
		
		// File ID/Metadata columns (only shown when showing File assets):
		if (isShowingFiles())
		{
			displayName = getTable().getMessages().assetTableFile1IDColumnName();
			columns.add(new AssetCompareTableColumn(getTable(), AssetCompareTableColumn.FILE1ID_COLUMN_NAME, displayName));
			
			displayName = getTable().getMessages().assetTableFile2IDColumnName();
			columns.add(new AssetCompareTableColumn(getTable(), AssetCompareTableColumn.FILE2ID_COLUMN_NAME, displayName));
			
			// File Metadata columns (dynamic):
			for (UiColumn column : compareData.getFileMetadataTable().getColumns())
			{
				name = column.getName();
				displayName = column.getDisplayName();
				columns.add(new AssetCompareTableColumn(getTable(), name, displayName, true));
			}
		}
		
		// Difference Type column:
		displayName = getTable().getMessages().assetTableDifferenceTypeColumnName();
		AssetCompareTableColumn differenceTypeColumn = new AssetCompareTableColumn(getTable(), AssetCompareTableColumn.DIFFERENCE_TYPE_COLUMN_NAME, displayName);
        differenceTypeColumn.setStyleName("table-data-link");
		columns.add(differenceTypeColumn);
		
		// Sort feature for this data provider:
		sortFeature = new SortFeatureImpl(sortColumn, order);
		// Every column, including the dynamic metadata columns, is sortable.
		sortFeature.getSortableColumns().addAll(columns);
	}
	
	public List<Column<?, AssetCompareRecord>> getColumns()
	{
		return columns;
	}
	
	public void getRecord(UIAssetDifference key, AsyncCallback<AssetCompareRecord> callback)
	{
		callback.onSuccess(getRecord(key));
	}
	
	/** Gets the list of records to display in the <code>AssetCompareTable</code>. */
	protected List<AssetCompareRecord> getRecords()
	{
		return super.getRecords();
	}
	
	/** Gets the <code>AssetCompareRecord</code> associated with the specified <code>UIAssetDifference</code>. */
	AssetCompareRecord getRecord(UIAssetDifference key)
	{
		// Each call creates a new record wrapping the key, so records for the same difference are
		// distinct objects.
		return new AssetCompareRecord(getInput(), key, getTable().getMessages());
	}
	
	/**
	 * Builds the list of records to display in the <code>AssetCompareTable</code>. Walks the
	 * difference tree starting at the root asset difference and adds a record for every
	 * difference that matches the table's File/Asset mode and is not <code>NO_DIFFERENCE</code>.
	 * Returns an empty list if the report shows no differences.
	 */
	protected List<AssetCompareRecord> buildRecords()
	{
		UITitleCompareData compareData = getInput().compareData;
		List<AssetCompareRecord> records = new ArrayList<AssetCompareRecord>();
		
		// A report flagged as not different yields an empty table, even if the tree holds nodes.
		if (!compareData.getReport().isDifferent())
		{
			// No differences, nothing to display:
			return records;
		}
		
		// Only one root to this "tree":
		getRecords(compareData.getReport().getAssetDifference(), records);
		
		return records;
	}
	
	/**
	 * Recursively builds the list of records to display in the <code>AssetCompareTable</code>.
	 * See {@link #buildRecords()} for a description of the selection rules; this method handles
	 * a single difference and then its children.
	 */
	private void getRecords(UIAssetDifference difference, List<AssetCompareRecord> records)
	{
		UIAssetDifferenceType differenceType = difference.getDifferenceType();
		// A node is added only if its File/Asset kind matches the table mode and it has a real
		// difference. Its children are visited in every case, so differences below a skipped node
		// are still shown.
		if (isShowingFiles() == difference.isFileAsset() && !UIAssetDifferenceType.NO_DIFFERENCE.equals(differenceType))
		{
			// Set this difference into a new record:
			records.add(getRecord(difference));
		}
		
		for (UIAssetDifference childDifference : difference.getChildDifferences())
		{
			// Handle the children of this asset:
			getRecords(childDifference, records);
		}
	}
	
	/** Gets the <code>AssetCompareTableColumn</code> used to sort records. */
	protected AssetCompareTableColumn getSortColumn()
	{
		return (AssetCompareTableColumn) super.getSortColumn();
	}
	
	protected AssetCompareRecordComparator getComparator()
	{
		// A new comparator is made on every sort, so it always reflects the current sort column
		// and order.
		return new AssetCompareRecordComparator(getSortColumn(), getSortOrder());
	}
}
