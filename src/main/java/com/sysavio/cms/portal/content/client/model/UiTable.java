package com.sysavio.cms.portal.content.client.model;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the column descriptions for search results. 
 * @see UiColumn
 *
 */
public class UiTable implements IsSerializable {
	private String defaultSortingOrder;
	private String defaultSortColumnName;
	
	private List<UiColumn> columns;

	/**
	 * Zero-parameter constructor.
	 */
	public UiTable() {
		super();
		// The list starts empty so addColumn works at once; the sort defaults stay null until set.
		columns = new ArrayList<UiColumn>();
	}

	/**
	 * Adds the column description to this table.
	 * @param col The column description to add to this table.
	 */
	public void addColumn(UiColumn col) {
		// Columns keep the order they are added in, and duplicates are not rejected.
		columns.add(col);
	}
	
	/**
	 * @return the defaultSortingOrder
	 */
	public String getDefaultSortingOrder() {
		return defaultSortingOrder;
	}

	/**
	 * @param defaultSortingOrder the defaultSortingOrder to set
	 */
	public void setDefaultSortingOrder(String defaultSortingOrder) {
		this.defaultSortingOrder = defaultSortingOrder;
	}

	/**
	 * @return the defaultSortColumnName
	 */
	public String getDefaultSortColumnName() {
		return defaultSortColumnName;
	}

	/**
	 * @param defaultSortColumnName the defaultSortColumnName to set
	 */
	public void setDefaultSortColumnName(String defaultSortColumnName) {
		this.defaultSortColumnName = defaultSortColumnName;
	}

	/**
	 * @return the columns
	 */
	public List<UiColumn> getColumns() {
		// The live list is returned, so changes made by callers alter this table.
		return columns;
	}

	/**
	 * @param columns the columns to set
	 */
	public void setColumns(List<UiColumn> columns) {
		// This replaces the list, and a null here makes a later addColumn throw
		// NullPointerException.
		this.columns = columns;
	}

}
