/*
 * Wraps one field difference as a table row. It gets its names and the two compared values from
 * the key, and builds a readable qualified name from the key's name parts.
 */
package com.sysavio.cms.portal.content.client.title.view.compare.table.field;

import com.sysavio.cms.portal.content.client.title.model.compare.UIFieldDifference;
import com.sysavio.cms.portal.content.client.title.view.compare.I18nTitleCompareViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.cms.portal.content.client.title.view.compare.table.TitleCompareRecord;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;

import java.util.List;

class FieldCompareRecord extends TitleCompareRecord<UIFieldDifference> implements Record<UIFieldDifference>
{
	private final I18nTitleCompareViewMessages messages;

	/**
	 * @param input		the compare view input
	 * @param difference	the field difference used as the record key
	 * @param messages	the messages used for the qualified name separator
	 */
	public FieldCompareRecord(TitleCompareViewInput input, UIFieldDifference difference, I18nTitleCompareViewMessages messages)
	{
		super(input, difference);
		this.messages = messages;
	}

	public String getName()
	{
		return getKey().getName();
	}

	public String getDisplayName()
	{
		return getKey().getDisplayName();
	}

	public String getQualifiedName()
	{
		return getKey().getQualifiedName();
	}
	
	/**
	 * Joins the name parts with the localised separator, placing it only between parts. For
	 * example, the parts [Metadata, Title] with separator " / " give "Metadata / Title". A single
	 * part comes back alone, and a null or empty list gives an empty string.
	 */
	public String getQualifiedDisplayName()
	{
		String qualifiedDisplayName = "";
		
		List<String> names = getKey().getQualifiedDisplayName();
		if (names != null)
		{
			String separator = this.messages.qualifiedFieldNameSeparator();
			boolean first = true;
			for (String name : names)
			{
				if (!first)
				{
					qualifiedDisplayName += separator;
				}
				else
				{
					first = false;
				}
				qualifiedDisplayName += name;
			}
		}
		
		return qualifiedDisplayName;
	}

	public String getField1Value()
	{
		return getKey().getField1Value();
	}
	
	public String getField2Value()
	{
		return getKey().getField2Value();
	}
}
