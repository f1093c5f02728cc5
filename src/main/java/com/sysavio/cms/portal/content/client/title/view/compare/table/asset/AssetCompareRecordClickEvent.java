/*
 * Wraps one clicked record for AssetCompareRecordClickHandler instances: dispatch passes the event
 * to each handler's onRecordClicked, and every event of this class shares one Type created on
 * first request.
 */
package com.sysavio.cms.portal.content.client.title.view.compare.table.asset;

import com.google.gwt.event.shared.GwtEvent;

/**
 * <code>GwtEvent</code> fired when a record in the <code>AssetCompareTable</code> is clicked,
 * carrying the clicked <code>AssetCompareRecord</code>.
 */
public class AssetCompareRecordClickEvent extends GwtEvent<AssetCompareRecordClickHandler>
{	
	private static Type<AssetCompareRecordClickHandler> TYPE;
	private final AssetCompareRecord record;
	
	public AssetCompareRecordClickEvent(AssetCompareRecord record)
	{
		this.record = record;
	}
	
	public static Type<AssetCompareRecordClickHandler> getType()
	{
		// The Type is built on the first call and reused afterwards, so handlers registered under
		// it and fired events refer to the same instance.
		if (TYPE == null)
		{
			TYPE = new Type<AssetCompareRecordClickHandler>();
		}
		return TYPE;
	}
	
	@Override
	public Type<AssetCompareRecordClickHandler> getAssociatedType()
	{
		return TYPE;
	}
	
	@Override
	protected void dispatch(AssetCompareRecordClickHandler handler)
	{
		handler.onRecordClicked(this);
	}
	
	public AssetCompareRecord getRecord()
	{
		return record;
	}
}
