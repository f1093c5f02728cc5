package com.sysavio.cms.portal.content.client.title.view.compare.table;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.SortFeature;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base <code>DataProvider</code> implementation common to data providers in all compare tables in
 * the Title Compare View.
 */
public abstract class TitleCompareDataProvider<K, R extends TitleCompareRecord<K>>
	implements DataProvider<K, R>
{
	/** The <code>Table</code> to which this data provider is assigned. */
	private final TitleCompareTable<K, R> table;
	
	/**
	 * Constructs a data provider for the specified compare table.
	 * 
	 * @param parentTable the compare table to which this data provider will be assigned; must not
	 *                    be null
	 */
	public TitleCompareDataProvider(TitleCompareTable<K, R> parentTable)
	{
		table = parentTable;
	}
	
	/** Gets the <code>Table</code> to which this data provider is assigned. */
	protected TitleCompareTable<K, R> getTable()
	{
		return table;
	}
	
	/** Gets the <code>TitleCompareViewInput</code> from the parent <code>Table</code>. */
	protected TitleCompareViewInput getInput()
	{
		return table.getInput();
	}
	
	/**
	 * Gets the <code>SortFeature</code> for the parent <code>Table</code>, providing the ability
	 * to sort records by any sortable column and in ascending or descending order.
	 */
	public abstract SortFeature<K, R> getSortFeature();
	
	/**
	 * Implementation method for <code>DataProvider.getRecords()</code>.
	 * 
	 * @see DataProvider_getRecords
	 */
	public void getRecords(AsyncCallback<List<R>> callback)
	{
		// Records are built and sorted synchronously, so the callback fires before this method
		// returns and the table hook runs only after the table has received the list.
		List<R> records = getRecords();
		callback.onSuccess(records);
		// Runs after onSuccess so that subclasses reacting to the update see the records already
		// handed to the table.
		table.handleRecordsUpdated();
	}
	
	/** No-op initialization method. */
	public void initialize(AsyncCallback<Void> callback)
	{
		// Completes at once with a null result; there is nothing to load before records can be
		// requested.
		callback.onSuccess(null);
	}
	
	/** Checkbox selection is not supported in compare tables. */
	public boolean isCheckboxEnabled()
	{
		return false;
	}
	
	/** Records counts are not supported in compare tables. */
	public boolean isRecordCountEnabled()
	{
		return false;
	}
	
	/** Builds and sorts the list of records to display. */
	protected List<R> getRecords()
	{
		// A fresh list is built on every call, so sorting happens in place on a list no one else
		// holds.
		List<R> records = buildRecords();
		sortRecords(records);
		return records;
	}
	
	/** Builds the list of records to display. */
	protected abstract List<R> buildRecords();
	
	/** Gets an instance of the <code>Comparator</code> used to sort records. */
	protected abstract Comparator<R> getComparator();
	
	/** Orders the list of records. */
	protected void sortRecords(List<R> records)
	{
		// Collections.sort is stable, but the comparators also break ties by key, so equal sort
		// values still come out in a fixed order between refreshes.
		Collections.sort(records, getComparator());
	}
	
	/** Gets the <code>Column</code> representing the currently active sort column. */
	protected Column<?, R> getSortColumn()
	{
		// An unset sort column means the user has not chosen one yet; the feature's default is
		// used in that case.
		Column<?, R> sortColumn = getSortFeature().getSortColumn();
		if (sortColumn == null)
		{
			sortColumn = getSortFeature().getDefaultSortColumn();
		}
		return sortColumn;
	}
	
	/** Gets the currently active sort order. */
	protected SortOrder getSortOrder()
	{
		// As with the column, a null order falls back to the feature default, so comparators never
		// receive a null order from here.
		SortOrder order = getSortFeature().getSortOrder();
		if (order == null)
		{
			order = getSortFeature().getDefaultSortOrder();
		}
		return order;
	}
}
