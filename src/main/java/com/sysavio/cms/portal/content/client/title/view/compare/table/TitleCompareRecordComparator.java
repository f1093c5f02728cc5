package com.sysavio.cms.portal.content.client.title.view.compare.table;

import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;

import java.util.Comparator;

/**
 * Base <code>Comparator</code> implementation common to all implementations used for sorting
 * title compare records.
 */
public abstract class TitleCompareRecordComparator<T extends TitleCompareRecord<?>> implements Comparator<T>
{
	/** The <code>Column</code> whose values will be used to compare two records. */
	private final Column<?, T> column;
	
	/** The <code>SortOrder</code> in which the records will be sorted. */
	private final SortOrder sortOrder;
	
	/**
	 * Constructs a comparator which will sort values in the specified table column in the
	 * specified sort order.
	 * 
	 * @param column the <code>Column</code> whose values will be used to compare two records;
	 *               must not be null
	 * @param sortOrder the <code>SortOrder</code> in which the records will be sorted; must not
	 *                  be null
	 */
	public TitleCompareRecordComparator(Column<?, T> column, SortOrder sortOrder)
	{
		this.column = column;
		this.sortOrder = sortOrder;
	}
	
	/** Gets the <code>Column</code> whose values will be used to compare two records. */
	protected Column<?, T> getColumn()
	{
		return column;
	}
	
	/** Gets the <code>SortOrder</code> in which the records will be sorted. */
	protected SortOrder getSortOrder()
	{
		return sortOrder;
	}
	
	/**
	 * Compares two <code>Comparable</code> objects and their associated table records.
	 * 
	 * @param value1 the first <code>Comparable</code> to compare; may be null
	 * @param value2 the second <code>Comparable</code> to compare; may be null
	 * @param record1 the record corresponding to <code>value1</code>
	 * @param record2 the record corresponding to <code>value2</code>
	 *                           
	 * @return 0 if <code>value1</code> and <code>value2</code> equal,
	 *         positive if <code>value1</code> &gt; <code>value2</code> in the sort order,
	 *         negative if <code>value1</code> &lt; <code>value2</code> in the sort order.
	 */
	protected <C extends Comparable<C>> int compareValues(C value1, C value2, T record1, T record2)
	{
		// Only value equality falls through to the key comparison; the key order is not flipped by
		// DESCENDING unless the subclass flips it.
		int compare = compareValues(value1, value2);
		if (compare == 0)
		{
			// Tie breaker based on record keys, so that records with identical sort
			// values still get a deterministic order.
			compare = keyCompare(record1, record2);
		}
		return compare;
	}
	
	/**
	 * Compares two records by their keys. This method is called when the sort values compare equal,
	 * which results in a deterministic sort order with equally "sorted" records sorted in the
	 * order of their keys.
	 * 
	 * @see Record_getKey
	 * 
	 * @param obj1 the first record to compare
	 * @param obj2 the second record to compare
	 * 
	 * @return 0 if the keys are equal,
	 *         positive if <code>obj1</code> &gt; <code>obj2</code>,
	 *         negative if <code>obj1</code> &lt; <code>obj2</code>.
	 */
	protected abstract int keyCompare(T obj1, T obj2);
	
	/** Compares two <code>Comparable</code> objects. */
	protected <C extends Comparable<C>> int compareValues(C value1, C value2)
	{
		int compare = 0;
		// Nulls sort before non-null values in ascending order: compareValues(null, "a") gives -1,
		// and two nulls give 0.
		if (value1 != null && value2 != null)
		{
			compare = value1.compareTo(value2);
		}
		else if (value1 != value2)
		{
			// Reached only when exactly one value is null, because two nulls are == and skip this
			// branch.
			compare = value1 != null ? 1 : -1;
		}
		
		// Descending simply negates the result, so the null-first rule becomes null-last:
		// compareValues(null, "a") gives 1.
		if (SortOrder.DESCENDING.equals(sortOrder))
		{
			compare *= -1;
		}
		return compare;
	}
}
