package com.sysavio.cms.portal.content.client.title.view.referencedtitles.quicksearch;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SelectionChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl.CheckBox;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the grid column panel with its filter row, loads records from the data provider
 * and updates the record count label.
 */
class GridListViewPanel<K, R extends Record<K>> extends Composite {
	/**
	 * Called after every load, whether it succeeded or failed.
	 */
	public interface Listener {
		public void updated();
	}

	private final DataProvider<K, R> dataProvider;
	private GridColumnPanel<K, R> columnPanel;
	private List<Listener> listeners;
	private VerticalContainer mainContainer;
	private Integer totalRecordCount = null;
	
	//STYLES
	private static final String STYLE_IN_PLACE_SEARCH_LIST_VIEW = "popup-in-place-search-list-view";
	
	//id for internatinalisation purposes
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();

	/**
	 * Constructor which sets up this panel.
	 * @param dataProvider The {@link DataProvider} to get data to the panel
	 */
	public GridListViewPanel(DataProvider<K, R> dataProvider) {
		this.dataProvider = dataProvider;
	
		initializeWidget();
		
		
	}

	private void initializeWidget() {
		
		listeners = new ArrayList<Listener>();
		mainContainer = new VerticalContainer();
		columnPanel = new GridColumnPanel<K, R>(dataProvider);
		
		mainContainer.setStylePrimaryName("nwt-TableListViewPanel");
		mainContainer.addStyleName(STYLE_IN_PLACE_SEARCH_LIST_VIEW);
		mainContainer.setSpacing(3);
		mainContainer.add(columnPanel);
		initWidget(mainContainer);
		
		
	}
	
	//getting all the style information from the columns, to style table or remove filter etc:)
	public HorizontalPanel getHeaderColPanelForColumn(Column<?, R> column){
		return this.columnPanel.getHeaderColumnPanel(column);
	}
	
	public Label getHeaderLabelForColumn(Column<?, R> column){
		return this.columnPanel.getHeaderColumnLabel(column);
	}
	
	public Widget getFilterForColumn(Column<?,R> column){
		return columnPanel.getFilterColumnPanel(column);
	}
	
	/**
	 * Get records from the DataProvider and update the display
	 *
	 */
	public void refresh() {
		dataProvider.getRecords(new NeptuneAsyncCallback<List<R>>() {
			@Override
			public void onNeptuneFailure(Throwable caught) {
				Window.alert(caught.getLocalizedMessage());
				// On failure the count label is blanked and the grid is emptied before listeners
				// are told.
				resetTotalRecordCount();
				columnPanel.updateRecords(new ArrayList<R>());
				notifyAllListeners();
			}
			@Override
			public void onNeptuneSuccess(List<R> result) {
				// The count is the full result size, and the full result is kept so that selecting
				// the header checkbox can reload it.
				setTotalRecordCount(result != null ? result.size() : 0);
				columnPanel.setResults(result);
				columnPanel.updateRecords(result);
				notifyAllListeners();
			}
		});
	}
	
	/**
	 * Quick refresh, displays only the first nine results when more than ten are returned.
	 */
	public void quickRefresh() {
		dataProvider.getRecords(new NeptuneAsyncCallback<List<R>>() {
			@Override
			public void onNeptuneFailure(Throwable caught) {
				Window.alert(caught.getLocalizedMessage());
				resetTotalRecordCount();
				columnPanel.updateRecords(new ArrayList<R>());
				notifyAllListeners();
			}
			@Override
			public void onNeptuneSuccess(List<R> result) {
				setTotalRecordCount(result != null ? result.size() : 0);
				
				columnPanel.setResults(result);
									
				// Shows the first 9 rows only when more than 10 come back, e.g. 25 results show
				// rows 0 to 8 while the label reports 25; a result of exactly 10 is shown in full.
				if(result != null && result.size() > 10){
					
					// subList returns a view over the original list, so the stored full results
					// are not changed here.
					result = result.subList(0, 9);
					
				}
				
				columnPanel.updateRecords(result);
				// Marks that the grid no longer shows the full result set.
				columnPanel.setFullUpdateFlag(false);
				notifyAllListeners();
			}
		});
	}
	
	public void clearResults(){
		// After this, selecting the header checkbox loads an empty grid.
		columnPanel.setResults(new ArrayList<R>());
	}

	/**
	 * Removes the records from the columns view. Resets the total record count. Updates the record count label.
	 */
	public void clearRecords() {
		resetTotalRecordCount();
		columnPanel.clearRecords();
	}

	public Integer getTotalRecordCount() {
		return totalRecordCount;
	}

	/**
	 * Set the number of total records.
	 * @param recordCount
	 */
	public void setTotalRecordCount(Integer recordCount) {
		// A null or negative count blanks the label instead of showing a number.
		if (recordCount == null || recordCount.intValue() < 0) {
			resetTotalRecordCount();
		}
		else {
			totalRecordCount = recordCount;
			updateRecordCountLabel();
		}
	}

	/**
	 * Reset the total number of records. Updates the record count label.
	 */
	private void resetTotalRecordCount() {
		totalRecordCount = null;
		updateRecordCountLabel();
	}

	/**
	 * Update the record count label. Displays a blank if {@link #totalRecordCount} is null.
	 */
	private void updateRecordCountLabel() {
		if (totalRecordCount == null) {
			// The label is a static field of SearchPopup, so every panel writes to the same label.
			SearchPopup.numRecordsLabel.setText("");
		}
		else {
			SearchPopup.numRecordsLabel.setText(MESSAGES.labelNumberOfTitlesFound(totalRecordCount));
		}
	}

	public List<Column<?, R>> listVisibleColumns() {
		return columnPanel.listVisibleColumns();
	}

	/**
	 * Get the list of all widgets for a particular column
	 *
	 * @param visibleColumn
	 * @return Widget in list
	 */
	public List<Widget> listWidgetsForVisibleColumn(Column<?, R> visibleColumn) {
		return columnPanel.listWidgetsForVisibleColumn(visibleColumn);
	}

	/**
	 * @param widget
	 *            the widget the find the Record for
	 * @return the Record for the widget
	 */
	public R getRecordForWidget(Widget widget) {
		return columnPanel.getRecordForWidget(widget);
	}

	/**
	 * Get a reference to the a list of all the data rows check boxes of the
	 * table.
	 *
	 * @return a reference to the list of the check boxes
	 */
	public List<CheckBox<R>> getDataRowsCheckBoxes() {
		return columnPanel.getDataRowsCheckBoxes();
	}

	/**
	 * Get a reference to the header check box of the table.
	 *
	 * @return the check box of header
	 */
	public CheckBox<R> getHeaderRowCheckBox() {
		return columnPanel.getHeaderRowCheckBox();
	}

	/**
	 * @return a copy of the displayed records
	 */
	public List<R> getRecords() {
		return columnPanel.getRecords();
	}
	/**
	 * @return list of selected data rows
	 */
	public List<R> getSelectedRecords() {
		return columnPanel.listSelectedRecords();
	}

	/**
	 * @return count of the data rows
	 */
	public int getDataRowCount() {
		return columnPanel.getDataRowCount();
	}

	public void addListener(Listener listener) {
		// Null and duplicate listeners are ignored.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	private void notifyAllListeners() {
		for (Listener listener : listeners) {
			listener.updated();
		}
	}

	public void addSelectionChangeHandler(SelectionChangeHandler<K, R> handler) {
		columnPanel.addSelectionChangeHandler(handler);
	}

	public void removeSelectionChangeHandler(SelectionChangeHandler<K, R> handler) {
		columnPanel.removeSelectionChangeHandler(handler);
	}

	/*
	 * Adding a method that grant direct access to the GridColum and its various
	 * components
	 */
	public GridColumnPanel<K, R> getTableColumnPanel() {
		return columnPanel;
	}
}
