package com.sysavio.cms.portal.content.client.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the results of the search from a basic or advanced search.
 */
public class UISearchResult implements IsSerializable {
	
	private List<UISearchResultRec> titles; 
	private int totalCount;
	/**
	 * The total count can exceed the titles held, and this flag tells callers whether further
	 * pages exist.
	 */
	private boolean hasMoreResults;
	

	/**
	 * Constructor.
	 */
	public UISearchResult() {
		// A fresh result is empty with a zero count and no more results, so getTitles never
		// returns null here.
		this.titles = new ArrayList<UISearchResultRec>();
		this.totalCount = 0;
		this.hasMoreResults = false;
	}
	
	/**
	 * Parameterized constructor.
	 * @param count total count of titles search for 
	 * @param uiTitles List of UiTitle
	 * @param hasMoreResults boolean
	 */
	public UISearchResult(int count, List<UISearchResultRec> uiTitles, boolean hasMoreResults) {
		// The caller's list is stored as given, so later changes to it show through this result.
		this.titles = uiTitles;
		this.totalCount = count;
		this.hasMoreResults = hasMoreResults;
	}

	/**
	 * @return the titles
	 */
	public List<UISearchResultRec> getTitles() {
		return titles;
	}

	/**
	 * @param titles the titles to set
	 */
	public void setTitles(List<UISearchResultRec> titles) {
		this.titles = titles;
	}

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * @return the hasMoreResults
	 */
	public boolean isHasMoreResults() {
		return hasMoreResults;
	}

	/**
	 * @param hasMoreResults the hasMoreResults to set
	 */
	public void setHasMoreResults(boolean hasMoreResults) {
		this.hasMoreResults = hasMoreResults;
	}
}
