package com.sysavio.cms.portal.content.client.title.view.compare.table.asset;

import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifference;
import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifferenceType;
import com.sysavio.cms.portal.content.client.title.view.compare.I18nTitleCompareViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareRecord;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

/**
 * <code>Record</code> implementation for use with the <code>AssetCompareTable</code>.
 */
public class AssetCompareRecord extends TitleCompareRecord<UIAssetDifference> implements Record<UIAssetDifference>
{
	/** Internationalized messages for the parent <code>TitleCompareView</code> */
	private final I18nTitleCompareViewMessages messages;
	
	/**
	 * Constructor
	 *
	 * @param input the <code>TitleCompareViewInput</code> object with the comparison data for
	 *              this record; must not be null
	 * @param difference the <code>UIAssetDifference</code> object with the difference data for
	 *                   this row in the table; must not be null
	 * @param messages the <code>I18nTitleCompareViewMessages</code> instance for the parent
	 *                 <code>TitleCompareView</code>; must not be null
	 */
	public AssetCompareRecord(TitleCompareViewInput input, UIAssetDifference difference, I18nTitleCompareViewMessages messages)
	{
		super(input, difference);
		this.messages = messages;
	}
	
	/**
	 * Gets the Asset Type display name value for the current record. For a File asset the
	 * value comes from its ancestor difference.
	 */
	public String getAssetTypeName()
	{
		if (getKey().isFileAsset())
		{
			// Files take their Asset Type from their ancestor asset difference, so file rows show
			// the asset they belong to.
			return getKey().getAncestorDifference().getAssetTypeDisplayName();
		}
		return getKey().getAssetTypeDisplayName();
	}
	
	/**
	 * Gets the Asset Metadata value for the current record. For a File asset the value comes
	 * from its ancestor difference.
	 * 
	 * @param metadataName the name of the ULOF field whose value should be retrieved
	 */
	public String getAssetMetadataValue(String metadataName)
	{
		if (getKey().isFileAsset())
		{
			return getKey().getAncestorDifference().getMetadata().get(metadataName);
		}
		return getKey().getMetadata().get(metadataName);
	}
	
	/**
	 * Gets the File Metadata value for the File represented by this difference.
	 *  
	 * @param metadataName the name of the ULOF field whose value should be retrieved
	 */
	public String getFileMetadataValue(String metadataName)
	{
		return getKey().getMetadata().get(metadataName);
	}
	
	/** Gets the Asset 1 ID value. */
	public String getAsset1ID()
	{
		Long id = getKey().getAsset1Id();
		// A missing ID shows as an empty string, so a side without the asset has a blank cell.
		return (id == null) ? "" : id.toString();
	}
	
	/** Gets the Asset 2 ID value. */
	public String getAsset2ID()
	{
		Long id = getKey().getAsset2Id();
		return (id == null) ? "" : id.toString();
	}
	
	/** Gets the Difference Type value. */
	public UIAssetDifferenceType getDifferenceType()
	{
		return getKey().getDifferenceType();
	}
	
	/** Gets the display name of the current difference type. */
	public String getDifferenceTypeName()
	{
		String value = "";
		
		UIAssetDifferenceType differenceType = getDifferenceType();
		// A null difference type, like any type not listed below, gives an empty string.
		if (differenceType != null)
		{
		    switch (differenceType)
		    {
			    case ASSET1_NOT_DEFINED:
			    {
			        // The message names the side where the asset is missing, using that side's
			        // display name from the input.
			        String name1 = getInput().displayName1;
			        value = messages.asset1NotDefinedDifferenceType(name1);
			        break;
			    }
			    case ASSET2_NOT_DEFINED:
			    {
			        String name2 = getInput().displayName2;
			        value = messages.asset2NotDefinedDifferenceType(name2);
			        break;
			    }
			    case METADATA_DIFFERENT:
			    {
			        value = messages.metadataDifferentDifferenceType();
			        break;
			    }
			    default:
			    {
			        value = "";
			        break;
			    }
		    }
		}
		
		return value;
	}
}
