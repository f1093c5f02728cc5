/*
 * Picks a sort key by column and hands it to the base class. The two file-id columns compare the
 * key's asset1 or asset2 id values directly. The difference-type, file-metadata, asset-metadata
 * and asset-type columns compare the strings that text() reads from the record. keyCompare
 * supplies the fixed order used for ties.
 */
package com.sysavio.cms.portal.content.client.title.view.compare.table.asset;

import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareRecordComparator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;

/**
 * Orders asset (or file) differences by the sort column's value: file ids as numbers, the other columns
 * as text; ties go by the two asset ids.
 */
public class AssetCompareRecordComparator extends TitleCompareRecordComparator<AssetCompareRecord>
{
    public AssetCompareRecordComparator(AssetCompareTableColumn column, SortOrder sortOrder)
    {
        super(column, sortOrder);
    }

    @Override
    public int compare(AssetCompareRecord record1, AssetCompareRecord record2)
    {
        // The id columns are checked before text() is used, because their values are compared as
        // ids rather than as display strings.
        String name = getColumn().getName();
        if (AssetCompareTableColumn.FILE1ID_COLUMN_NAME.equals(name))
        {
            return compareValues(record1.getKey().getAsset1Id(), record2.getKey().getAsset1Id(), record1, record2);
        }
        if (AssetCompareTableColumn.FILE2ID_COLUMN_NAME.equals(name))
        {
            return compareValues(record1.getKey().getAsset2Id(), record2.getKey().getAsset2Id(), record1, record2);
        }
        return compareValues(text(record1), text(record2), record1, record2);
    }

    private String text(AssetCompareRecord record)
    {
        // The cast gives access to the metadata checks and the metadata field name, which the base
        // column type does not offer.
        AssetCompareTableColumn column = (AssetCompareTableColumn) getColumn();
        if (AssetCompareTableColumn.DIFFERENCE_TYPE_COLUMN_NAME.equals(column.getName()))
        {
            return record.getDifferenceTypeName();
        }
        // The checks run in order: difference type, then file metadata, then asset metadata. Any
        // other column falls through to the asset type name.
        if (column.isFileMetadataColumn())
        {
            return record.getFileMetadataValue(column.getMetadataFieldName());
        }
        if (column.isAssetMetadataColumn())
        {
            return record.getAssetMetadataValue(column.getMetadataFieldName());
        }
        return record.getAssetTypeName();
    }

    @Override
    protected int keyCompare(AssetCompareRecord record1, AssetCompareRecord record2)
    {
        // Asset1 ids decide first. Keys (5, 7) and (5, 3) tie on 5, so they are ordered by
        // comparing 7 with 3.
        int compare = compareValues(record1.getKey().getAsset1Id(), record2.getKey().getAsset1Id());
        return compare != 0 ? compare : compareValues(record1.getKey().getAsset2Id(), record2.getKey().getAsset2Id());
    }
}
