package com.sysavio.cms.portal.content.client.title.view.referencedtitles.quicksearch;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.PMMFieldProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.data.RHSValueWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.SimpleRHSValueWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.ValueTextBox;
import com.sysavio.cms.portal.ui.title.client.criteria.data.validate.StringValidator;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.DataProvider;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Record;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SelectionChangeEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SelectionChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.impl.CheckBox;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Displays the table of data rows in a grid, with a header row and a filter row beneath it,
 * and keeps the state of the row checkboxes.
 */
class GridColumnPanel<K, R extends Record<K>> extends Composite {
	private final DataProvider<K, R> dataProvider;
	private final Grid grid;
	private int colIndex;
	private List<R> records;
	// row views
	private CheckBox<R> headerRowCheckbox;
	private List<CheckBox<R>> dataRowsCheckBoxes;
	private List<Column<?, R>> visibleColumns;
	private Map<Column<?, R>, List<Widget>> visibleColumnToWidgetListMap;
	private Map<Widget, R> widgetToRecordMap;

	//COLUMNS header to add filter and such afterwards
	private Map<Column<?, R>, Label> visibleColumnToHeaderLabel;
	private Map<Column<?, R>, HorizontalPanel> visibleColumnToHeaderColPanel;

	
	//map from filter to column names
	private Map<Column<?, R>, Widget> visibleColumnToFilterWidget;
	
	private List<SelectionChangeHandler<K, R>> selectionChangeHandlers;
	public List<R> results;
	
	private static final String STYLE_IN_PLACE_SEARCH_FILTER_ROW = "popup-in-place-search-filter-row";
	private String STYLE_IN_PLACE_SEARCH_FILTER_COLUMN = "popup-in-place-search-filter-column";
	private static final String STYLE_IN_PLACE_SEARCH_FILTER_TEXTBOX = "popup-in-place-search-filter-textbox";
	//set full update flag to know if all data rows are checked
	public boolean fullUpdate = false;
	
	private static final String STATUS_COLUMN_NAME = "status";
	private static final String LICENSE_START_COLUMN_NAME = "PACKAGE/TITLE|/Fields/Rights/LicensingWindowStart";
	private static final String LICENSE_END_COLUMN_NAME = "PACKAGE/TITLE|/Fields/Rights/LicensingWindowEnd";

	/**
	 * Make a GridColumnPanel
	 * <p>
	 * @param dataProvider The {@link DataProvider} to retrieve data
	 */
	public GridColumnPanel(DataProvider<K, R> dataProvider) {
		SearchTableDataProvider searchTable = new SearchTableDataProvider();
		this.dataProvider = dataProvider;
	//make a grid to hold all the column, provide extra room to cover headers and filter
		grid = new Grid(searchTable.getMaxPageSize() + 2, dataProvider.getColumns().size() + 1);
		selectionChangeHandlers = new ArrayList<SelectionChangeHandler<K, R>>();
		initializeWidget();
	}

	private void initializeWidget() {
		
		initWidget(grid);
		records = new ArrayList<R>();
		headerRowCheckbox = new CheckBox<R>();
		dataRowsCheckBoxes = new ArrayList<CheckBox<R>>();
		visibleColumns = new ArrayList<Column<?, R>>();
		visibleColumnToWidgetListMap = new HashMap<Column<?, R>, List<Widget>>();
		widgetToRecordMap = new HashMap<Widget, R>();
		visibleColumnToHeaderColPanel = new HashMap<Column<?, R>, HorizontalPanel>();
		visibleColumnToHeaderLabel = new HashMap<Column<?, R>, Label>();
		visibleColumnToFilterWidget = new HashMap<Column<?, R>, Widget>();
		
		setStylePrimaryName("nwt-TableColumnPanel");
		grid.getRowFormatter().setStyleName(0, "table-header-row");

		colIndex = 0;
		if (dataProvider.isCheckboxEnabled()) {
			
			headerRowCheckbox.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					handleHeaderCheckBoxClick(event);
				}

			});
			grid.getColumnFormatter().setWidth(colIndex, "2%");
			headerRowCheckbox.setStyleName("nwt-TableColumnPanel-dataCell-checkbox");
			grid.setWidget(0,colIndex++,headerRowCheckbox);
		}

		for (Column<?, R> column : dataProvider.getColumns()) {
			addColumn(column);
		}
		
		//Move to next row for filters
		colIndex=1;
		
		//styling row filters
		grid.getRowFormatter().setStyleName(1, GridColumnPanel.STYLE_IN_PLACE_SEARCH_FILTER_ROW);
		for(Column<?, R> column : dataProvider.getColumns()){
			addFilterColumn(column);
		}
	}
	
	/**
	 * adds a column to the grid it displays the display name 
	 * @param column column to add 
	 */
	private void addColumn(Column<?, R> column) {
		visibleColumns.add(column);
			
		HorizontalPanel headerColPanel = new HorizontalPanel();
		headerColPanel.setSpacing(3);
		headerColPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		
		
		Label headerLabel = new Label(column.getDisplayName());
		headerColPanel.add(headerLabel);
		headerLabel.setStyleName("table-header-nonSortable-text");
			
		if (column.getColumnWidth() != null){
				grid.getColumnFormatter().setWidth(colIndex, column.getColumnWidth());
		}
			//add it to the grid
		grid.setWidget(0,colIndex++,headerColPanel);
		//make a map of the columns and headers (in case we need to change the style from a different class)
		visibleColumnToHeaderLabel.put(column, headerLabel);
		visibleColumnToHeaderColPanel.put(column, headerColPanel);
	}
	
	/**
	 * adds a column of filters to the grid, depending on if its a string box or a combobox for the status filter
	 * 
	 * @param column the column to add a filter on
	 */
	private void addFilterColumn(Column<?, R> column){
		
		String columnName = column.getName();
	
		

		// Only the status column gets a list box; the two licensing window columns get no filter
		// cell, and every other column gets a text box.
		if(columnName.equalsIgnoreCase(STATUS_COLUMN_NAME)){
			//COMBOBOX in a cell with every title status option
			ListBoxWidget<String> statusFilter = new ListBoxWidget<String>();	
			statusFilter.clear();
			// The blank first entry lets the status filter be left unset.
			statusFilter.addItem("", "");
			// The style name carries the grid column index, e.g.
			// "popup-in-place-search-filter-column3" for column 3, so each filter can be styled by
			// position.
			statusFilter.addStyleName(STYLE_IN_PLACE_SEARCH_FILTER_COLUMN + colIndex);
			for(UIValueOption item: PMMFieldProvider.getTitleStatusOptions()) {
				statusFilter.addItem(item.getName(), item.getValue());
			}
			//put the combo box into the grid at the next column column
			grid.setWidget(1,colIndex++,statusFilter);
			//add the filter and column to the the map
			visibleColumnToFilterWidget.put(column, statusFilter);		
		}else if (columnName.equals(LICENSE_START_COLUMN_NAME) || columnName.equals(LICENSE_END_COLUMN_NAME)){
			//don't make filters
		}else{
			ValueTextBox stringTextBox = new ValueTextBox(new StringValidator());
			stringTextBox.addStyleName(STYLE_IN_PLACE_SEARCH_FILTER_TEXTBOX);
			stringTextBox.getWidget().addStyleName(STYLE_IN_PLACE_SEARCH_FILTER_COLUMN + colIndex);
			RHSValueWidget rhw = new SimpleRHSValueWidget(stringTextBox);
			grid.setWidget(1, colIndex++, rhw);
			visibleColumnToFilterWidget.put(column, rhw);
		}
	}

	/**
	 * Removes the data rows from the data table.
	 */
	public void clearRecords() {
		records.clear();
		headerRowCheckbox.setValue(false);
		visibleColumnToWidgetListMap.clear();
		widgetToRecordMap.clear();
		dataRowsCheckBoxes.clear();
		int rowCount = grid.getRowCount();
		int columnCount = grid.getColumnCount();
		String textInFirstDataRow;
	
		// Rows 0 and 1 hold the header and the filter and are never cleared; data rows are walked
		// from the bottom up.
		for (int columnIndex = 0; columnIndex < columnCount	; columnIndex++) {
			for (int rowIndex = rowCount-1; rowIndex > 1; rowIndex--) {
				
				// The decision reads column 1 of each row, not the column being cleared, so every
				// column stops at the same row.
				textInFirstDataRow = grid.getText(rowIndex, 1);
				// An empty cell in column 1 means a row that was never filled; that row is still
				// cleared, then the loop stops for this column, so any rows above it are left
				// untouched.
				if(!(textInFirstDataRow.isEmpty())){
					grid.clearCell(rowIndex,columnIndex);
					String styleName = rowIndex % 2 == 0 ? "table-data-even-row" : "table-data-odd-row";
					grid.getCellFormatter().removeStyleName(rowIndex, columnIndex, "nwt-TableColumnPanel-dataCell");
					grid.getRowFormatter().removeStyleName(rowIndex, styleName);
				}else{
					//Reached an empty row, stop clearing this column
					grid.clearCell(rowIndex,columnIndex);
					String styleName = rowIndex % 2 == 0 ? "table-data-even-row" : "table-data-odd-row";
					grid.getCellFormatter().removeStyleName(rowIndex, columnIndex, "nwt-TableColumnPanel-dataCell");
					grid.getRowFormatter().removeStyleName(rowIndex, styleName);
					break;
				}
				
			}
		}
	}

	/**
	 * Load data into the data table. Resets the selection state.
	 */
	public void updateRecords(List<R> result) {
		// Clearing first also unchecks the header checkbox and drops every data-row checkbox, so
		// each load starts with nothing selected.
		clearRecords();
		if (result != null)
			records.addAll(result);
		int rowIndex = 2; //start just after the filter row
		Iterator<R> recordIter = records.iterator();
		while ( recordIter.hasNext()) {
			final R record = recordIter.next();
			String styleName = rowIndex % 2 == 0 ? "table-data-even-row" : "table-data-odd-row";
			grid.getRowFormatter().setStyleName(rowIndex, styleName);
			// This local index shadows the field; the data cells use columns counted from 0, while
			// the header and filter rows use the field.
			int colIndex = 0;
			if (dataProvider.isCheckboxEnabled()) {
				final CheckBox<R> dataRowCheckBox = new CheckBox<R>();
				dataRowCheckBox.setRecord(record);
				
								
				dataRowCheckBox.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						handleDataCheckBoxClick(dataRowCheckBox, event);
					}

				});
				dataRowsCheckBoxes.add(dataRowCheckBox);
				grid.setWidget(rowIndex, colIndex, dataRowCheckBox);
				grid.getCellFormatter().addStyleName(rowIndex, colIndex, "nwt-TableColumnPanel-dataCell-checkbox");
				colIndex++;
			}

			// Data cells follow visibleColumns, which is in the same order as the header row.
			for (Column<?, R> field : visibleColumns) {
				
				grid.getCellFormatter().addStyleName(rowIndex, colIndex,"nwt-TableColumnPanel-dataCell");
				String cellStyle = field.getCellStyle();
				if (cellStyle != null) {
					grid.getCellFormatter().addStyleName(rowIndex, colIndex, cellStyle);
				}
				View<?> listView = field.getView(record);
				String viewStyleName = listView.getStyleName();
				if (viewStyleName == null)
					viewStyleName = "table-data-text";
				Widget widget = listView.getWidget();
				widget.setStyleName(viewStyleName);
				grid.setWidget(rowIndex, colIndex++, widget);
				// Each widget is recorded both per column and against its record so callers can
				// map back from a clicked widget to its row.
				getInitializedWidgetList(field).add(widget);
				widgetToRecordMap.put(widget, record);
			}
			rowIndex++;
		}
	}

	/**
	 * Creates the per-column widget list on first use; the list is emptied only by clearRecords.
	 */
	private List<Widget> getInitializedWidgetList(Column<?, R> visibleColumn) {
		List<Widget> list = visibleColumnToWidgetListMap.get(visibleColumn);
		if (list == null) {
			list = new ArrayList<Widget>();
			visibleColumnToWidgetListMap.put(visibleColumn, list);
		}
		return list;
	}

	public List<Column<?, R>> listVisibleColumns() {
		return visibleColumns;
	}

	public List<Widget> listWidgetsForVisibleColumn(Column<?, R> column) {
		// Returns null for a column that has no rows loaded yet.
		return visibleColumnToWidgetListMap.get(column);
	}

	public R getRecordForWidget(Widget widget) {
		return widgetToRecordMap.get(widget);
	}

	public List<R> getRecords() {
		// Returns a copy, so callers cannot change the panel's record list.
		List<R> visibleRecords = new ArrayList<R>();
		visibleRecords.addAll(records);
		return visibleRecords;
	}

	/**
	 * Get a list of all of the selected
	 *
	 * @return a list of all selected records
	 */
	public List<R> listSelectedRecords() {
		List<R> records = new ArrayList<R>();
		for (CheckBox<R> checkBox : dataRowsCheckBoxes) {
			if (checkBox.getValue() == true)
				records.add(checkBox.getRecord());
		}
		return records;
	}

	public int getDataRowCount() {
		return records.size();
	}

	public void addSelectionChangeHandler(SelectionChangeHandler<K, R> handler) {
		// Null and duplicate handlers are ignored, so each handler is called once per change.
		if (handler != null && !selectionChangeHandlers.contains(handler)) {
			selectionChangeHandlers.add(handler);
		}
	}

	public void removeSelectionChangeHandler(SelectionChangeHandler<K, R> handler) {
		selectionChangeHandlers.remove(handler);
	}

	/**
	 * @return the results
	 */
	public List<R> getResults() {
		return results;
	}

	/**
	 * @param results the results to set
	 */
	public void setResults(List<R> results) {
		this.results = results;
	}

	/**
	 * Selecting the header checkbox first reloads all stored results, which may be more than the
	 * rows shown after a quick refresh; updateRecords clears the header checkbox, so it is set
	 * again afterwards.
	 */
	private void handleHeaderCheckBoxClick(ClickEvent event) {
		Boolean headerValue = headerRowCheckbox.getValue();
		
		//if header selected, reload the full results of the last search
		if(headerValue){
			updateRecords(this.getResults());
			headerRowCheckbox.setValue(true);
			setFullUpdateFlag(true); 
		}
		
		for (CheckBox<R> dataRowCB : dataRowsCheckBoxes) {
			// Disabled row checkboxes keep their state when the header is toggled.
			if (dataRowCB.isEnabled())
				dataRowCB.setValue(headerValue);
		}
		notifySelectionChangeHandlers();
	}
	
	/**
	 * Sets the full update flag, this is to display all the checkbox selected rows was originally beneath header checkbox on search
	 */
	
	public void setFullUpdateFlag(boolean flag){
		fullUpdate = flag;
	}

	private void handleDataCheckBoxClick(CheckBox<R> source, ClickEvent event) {
		// If uncheck an item when header was checked remove the header checked
		// mark
		if (headerRowCheckbox.getValue() == true && source.getValue() == false) {
			headerRowCheckbox.setValue(false);
		}
		notifySelectionChangeHandlers();
	}

	private void notifySelectionChangeHandlers() {
		for (SelectionChangeHandler<K, R> handler : selectionChangeHandlers) {
			// A new event, with a fresh list of selected records, is built for each handler.
			handler.onSelectionChange(new SelectionChangeEvent(this, listSelectedRecords()));
		}
	}
	
	//methods to access and interact with the in place search filter row
	public Widget getFilterColumnPanel(Column<?,R> column){
		return this.visibleColumnToFilterWidget.get(column);
	}
	
	public HorizontalPanel getHeaderColumnPanel(Column<?,R> column){
		return this.visibleColumnToHeaderColPanel.get(column);
	}
	
	public Label getHeaderColumnLabel(Column<?,R> column){
		return this.visibleColumnToHeaderLabel.get(column);
	}
	
	public CheckBox<R> getHeaderRowCheckBox(){
		return this.headerRowCheckbox;
	}
	
	public List<CheckBox<R>> getDataRowsCheckBoxes(){
		return this.dataRowsCheckBoxes;
	}
}
