package com.sysavio.cms.portal.content.client.title.view.compare.table.asset;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareTableColumn;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;

/**
 * Custom <code>Column</code> implementation for the <code>AssetCompareTable</code>.
 */
public class AssetCompareTableColumn extends TitleCompareTableColumn<AssetCompareRecord>
	implements Column<AssetCompareRecord, AssetCompareRecord>
{
	/** The parent <code>AssetCompareTable</code>; must not be null. */
	private final AssetCompareTable table;
	
	/** Name (key) for column containing the Asset Type. */
	static final String ASSET_TYPE_COLUMN_NAME = "AssetType";
	
	/** Prefix used for metadata column names based on Asset Metadata Columns */
	static final String METADATA_COLUMN_PREFIX = "AssetMetadata-";
	
	/** Prefix used for metadata column names based on File Metadata Columns */
	static final String FILE_METADATA_COLUMN_PREFIX = "FileMetadata-";
	
	/** Name (key) for column containing the Asset 1 ID. */
	static final String FILE1ID_COLUMN_NAME = "File1ID";
	
	/** Name (key) for column containing the Asset 2 ID. */
	static final String FILE2ID_COLUMN_NAME = "File2ID";
	
	/** Name (key) for column containing the Difference Type. */
	static final String DIFFERENCE_TYPE_COLUMN_NAME = "DifferenceType";
	
	/**
	 * Constructor for the <code>AssetCompareTableColumn</code> object, used for columns which do not
	 * represent Asset or File Metadata (those named by {@link #getColumnName(String, boolean)} below).
	 * 
	 * @param name this column's internal name (key); must not be null
	 * @param displayName the user-readable name for this column; must not be null
	 * @param table the parent <code>AssetCompareTable</code>; must not be null
	 */
	public AssetCompareTableColumn(AssetCompareTable table, String name, String displayName)
	{
		super(name, displayName);
		this.table = table;
	}
	
	/**
	 * Constructor for the <code>AssetCompareTableColumn</code> object, used for columns whose names
	 * are derived from Metadata fields for Assets or Files. The column name is built from the
	 * metadata field name with a prefix indicating Asset or File metadata.
	 * 
	 * @param metadataName the name of the field in the ULOF representing an Asset's metadata;
	 *                     must not be null
	 * @param displayName the user-readable name for this column; must not be null
	 * @param fileMetadata whether this column represents File metadata
	 * @param table the parent <code>AssetCompareTable</code>; must not be null
	 */
	public AssetCompareTableColumn(AssetCompareTable table, String metadataName, String displayName, boolean fileMetadata)
	{
		this(table, getColumnName(metadataName, fileMetadata), displayName);
	}
	
	/**
	 * Gets whether this column is shown in the Asset detail view for a selected difference.
	 * This implementation shows every column except the Difference Type column.
	 */
	public boolean isShownInFieldDifference()
	{
		// Every column except Difference Type is shown in the field difference view, including the
		// ID and Asset Type columns.
		return !DIFFERENCE_TYPE_COLUMN_NAME.equals(getName());
	}
	
	/**
	 * Gets whether this column represents Metadata for either an Asset or a File.
	 * 
	 * @see isAssetMetadataColumn()
	 * @see isFileMetadataColumn()
	 * 
	 * @return true if this column represents either Asset or File metadata, false otherwise
	 */
	public boolean isMetadataColumn()
	{
		return isAssetMetadataColumn() || isFileMetadataColumn();
	}
	
	/** Gets true if this column represents an Asset's metadata value, false otherwise. */
	public boolean isAssetMetadataColumn()
	{
		// These prefix tests rely on fixed column names such as "AssetType" and "File1ID" not
		// starting with either metadata prefix.
		return getName().startsWith(METADATA_COLUMN_PREFIX);
	}
	
	/** Gets true if this column represents a File's metadata value, false otherwise. */
	public boolean isFileMetadataColumn()
	{
		return getName().startsWith(FILE_METADATA_COLUMN_PREFIX);
	}
	
	/**
	 * Gets the metadata field name for this column if it represents a metadata field.
	 * 
	 * @return the column name without its metadata prefix if this column represents Asset or
	 *         File metadata, or null otherwise
	 */
	public String getMetadataFieldName()
	{
		// The file prefix is tested first. The two prefixes differ at their first character, so
		// the order does not change the result.
		if (isFileMetadataColumn())
		{
			return getName().substring(FILE_METADATA_COLUMN_PREFIX.length());
		}
		if (isAssetMetadataColumn())
		{
			return getName().substring(METADATA_COLUMN_PREFIX.length());
		}
		return null;
	}
	
	/** Gets the <code>Widget</code> displaying this column's value for the specified record */
	public Widget getWidget(AssetCompareRecord record)
	{
		LabelWidget label = new LabelWidget(); 
		
		// Fixed column names are checked before the metadata prefixes. A name matching none of
		// them leaves the label empty.
		if (getName().equals(ASSET_TYPE_COLUMN_NAME))
		{
			label.setText(record.getAssetTypeName());
		}
		else if (getName().equals(FILE1ID_COLUMN_NAME))
		{
			label.setText(record.getAsset1ID());
		}
		else if (getName().equals(FILE2ID_COLUMN_NAME))
		{
			label.setText(record.getAsset2ID());
		}
		else if (getName().equals(DIFFERENCE_TYPE_COLUMN_NAME))
		{
			label.setText(record.getDifferenceTypeName());
			// Only the Difference Type cell can be clicked; the click goes through the table to
			// whatever is handling row selection.
			label.addClickHandler(new ColumnClickHandler(table, record));
		}
		else if (isAssetMetadataColumn())
		{
			// Strip the column prefix to get the metadata field name:
			String metadataName = getMetadataFieldName();
			label.setText(record.getAssetMetadataValue(metadataName));
		}
		else if (isFileMetadataColumn())
		{
			String metadataName = getMetadataFieldName();
			label.setText(record.getFileMetadataValue(metadataName));
		}
		
		return label;
	}
	
	/** Constructs a column name for a metadata field by adding the Asset or File metadata prefix. */
	private static String getColumnName(String metadataName, boolean fileMetadata)
	{
		// For example, the field "Duration" becomes "FileMetadata-Duration" or
		// "AssetMetadata-Duration", and getMetadataFieldName reverses this.
		String name = fileMetadata ? FILE_METADATA_COLUMN_PREFIX : METADATA_COLUMN_PREFIX;
		return name + metadataName;
	}
	
	/**
	 * <code>ClickHandler</code> implementation for the Difference Type column which notifies
	 * the parent <code>AssetCompareTable</code> when a record's difference type is clicked.
	 */
	private static final class ColumnClickHandler implements ClickHandler
	{
		private final AssetCompareTable table;
		private final AssetCompareRecord record;
		
		public ColumnClickHandler(AssetCompareTable table, AssetCompareRecord record)
		{
			this.table = table;
			this.record = record;
		}
		
		public void onClick(ClickEvent event)
		{
			table.handleDifferenceTypeColumnClicked(record);
		}
	}
}
