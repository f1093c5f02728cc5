package com.sysavio.cms.portal.content.client.title.view.compare.table;

import com.google.gwt.user.client.ui.Composite;
import com.sysavio.cms.portal.content.client.title.view.compare.I18nTitleCompareViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

import java.util.List;

/**
 * Base container widget for all tables in the Title Compare View.
 */
public abstract class TitleCompareTable<K, R extends TitleCompareRecord<K>> extends Composite
{
	/** Constant defining the primary CSS style name for all compare tables. */
	private static final String STYLE_NAME = "content-TitleCompareTable";
	
	/** Constant defining the CSS style name for the actual <code>Table</code> widget. */
	private static final String STYLE_TABLE = "content-TitleCompareTable-table";
	
	/** Constant defining the CSS style name for the blank <code>LabelWidget</code> */
	private static final String STYLE_BLANK_LABEL = "content-TitleCompareTable-blankLabel";
	
	/** Constant defining the CSS style name for the error <code>LabelWidget</code> */
	private static final String STYLE_ERROR_LABEL = "content-TitleCompareTable-errorLabel";
	
	/** The main <code>SimpleContainer</code> used as the root container widget for this widget class */
	private final SimpleContainer mainContainer;
	
	/** The <code>TitleCompareDataProvider</code> supplying the data displayed in this widget */
	private TitleCompareDataProvider<K, R> dataProvider;
	
	/** The <code>Table</code> containing the data displayed in this widget */
	private Table<K, R> tableWidget;
	
	/** The <code>TitleCompareViewInput</code> model object for the parent <code>TitleCompareView</code> */
	private TitleCompareViewInput input;
	
	/**
	 * Simple blank <code>LabelWidget</code> displayed if no <code>Table</code> is defined for this
	 * widget
	 */
	private LabelWidget blankLabel;
	
	/** The internationalized messages for the parent <code>TitleCompareView</code> */
	private final I18nTitleCompareViewMessages messages;
	
	/** Indicates if sort ordering is enabled for the parent <code>Table</code>. */
	private boolean sortingEnabled = true;
	
	/**
	 * Constructor
	 * 
	 * @param messages the internationalized messages object from the parent <code>Table</code>;
	 *                 must not be null
	 */
	public TitleCompareTable(I18nTitleCompareViewMessages messages)
	{
		this.messages = messages;
		
		mainContainer = new SimpleContainer();
		// initWidget must run before initialize(), which calls setStylePrimaryName; styling a
		// Composite before its widget is set is not allowed in GWT.
		initWidget(mainContainer);
		initialize();
	}
	
	/** Gets the <code>TitleCompareViewInput</code> model object for the parent <code>TitleCompareView</code> */
	public TitleCompareViewInput getInput()
	{
		return input;
	}
	
	/**
	 * Sets the <code>TitleCompareViewInput</code> model object for the parent <code>TitleCompareView</code>.
	 * 
	 * @param input the <code>TitleCompareViewInput</code> object
	 */
	public void setInput(TitleCompareViewInput input)
	{
		this.input = input;
	}
	
	/** Gets the <code>I18nTitleCompareViewMessages</code> object for the parent <code>TitleCompareView</code>. */
	public I18nTitleCompareViewMessages getMessages()
	{
		return messages;
	}
	
	/** Gets whether sorting is enabled for the parent <code>Table</code> */
	public boolean isSortingEnabled()
	{
		return sortingEnabled;
	}
	
	/**
	 * Sets whether sorting is enabled for the parent <code>Table</code>
	 * 
	 * @param sortingEnabled true to allow sorting for the table,
	 *                       false to disable sorting
	 */
	public void setSortingEnabled(boolean sortingEnabled)
	{
		this.sortingEnabled = sortingEnabled;
	}
	
	/** Gets the list of <code>Column</code> objects defined in the parent <code>Table</code> */ 
	public List<Column<?, R>> getTableColumns()
	{
		return getDataProvider().getColumns();
	}
	
	/**
	 * Refreshes this widget, rebuilding all contents, including the <code>TitleCompareDataProvider</code>
	 * and the parent <code>Table</code> itself. If there is no <code>TitleCompareViewInput</code>,
	 * this widget will display only a blank <code>LabelWidget</code>.
	 */
	public void refresh()
	{
		// Widget to display if no Table is defined for this widget:
		getContainer().setWidget(blankLabel);
		
		// The data provider and table for this widget:
		if (getInput() == null)
		{
			// Without input the blank label stays visible, and the previous data provider and
			// table are left as they were.
			return;
		}
		
		// The data provider must exist before buildTable, which passes it to the new Table and
		// reads its sort feature.
		dataProvider = buildDataProvider();	
		tableWidget = buildTable();
		// The blank label stays visible until this callback completes; only success swaps in the
		// table.
		getTable().initialize(new NeptuneAsyncCallback<Void>()
		{
			public void onNeptuneSuccess(Void result)
			{
				handleTableInitializationSuccess();
			}
			
			public void onNeptuneFailure(Throwable caught)
			{
				handleTableInitializationFailure(caught);
			}
		});
	}
	
	/** Initializes this widget */
	private void initialize()
	{
		setStylePrimaryName(STYLE_NAME);
		
		blankLabel = new LabelWidget();
		blankLabel.addStyleName(STYLE_BLANK_LABEL);
		getContainer().setWidget(blankLabel);
	}
	
	/**
	 * Gets the main <code>SimpleContainer</code> used as the root container widget for this widget class
	 */
	protected SimpleContainer getContainer()
	{
		return mainContainer;
	}
	
	/** Gets the <code>Table</code> containing the data displayed in this widget */
	protected Table<K, R> getTable()
	{
		return tableWidget;
	}
	
	/** Gets the <code>TitleCompareDataProvider</code> for this widget's <code>Table</code> */
	protected TitleCompareDataProvider<K, R> getDataProvider()
	{
		return dataProvider;
	}
	
	/**
	 * Builds a new <code>TitleCompareDataProvider</code> object for all tables of the same type
	 * as those represented by this class.
	 */
	protected abstract TitleCompareDataProvider<K, R> buildDataProvider();
	
	/**
	 * Builds a new <code>Table</code> object for all compare tables of the same type as those
	 * represented by this class.
	 */
	protected Table<K, R> buildTable()
	{
		Table<K, R> table = new Table<K, R>(getDataProvider());
		if (isSortingEnabled())
		{
			// With sorting disabled, no sort feature is attached, but the data provider still
			// sorts records using its own feature or the defaults.
			table.addSortFeature(getDataProvider().getSortFeature());
		}
		table.addStyleName(STYLE_TABLE);
		return table;
	}
	
	/**
	 * Method invoked when the <code>Table</code> initialization completes
	 * successfully. Refreshes the <code>Table</code> and displays it.
	 */
	protected void handleTableInitializationSuccess()
	{
		getTable().refresh();
		getContainer().setWidget(getTable());
	}
	
	/**
	 * Method invoked when the <code>Table</code> initialization fails for
	 * any reason. Displays an error <code>LabelWidget</code> indicating
	 * the failure condition.
	 */
	protected void handleTableInitializationFailure(Throwable error)
	{
		// The localized message may be null; it is passed to the message template as it is.
		String msg = error.getLocalizedMessage();
		LabelWidget label = new LabelWidget();
		label.addStyleName(STYLE_ERROR_LABEL);
		label.setText(messages.titleCompareTableInitializationError(msg));
		getContainer().setWidget(label);
	}
	
	/**
	 * Invoked after the parent <code>Table</code> fetches the list of records to display.
	 * This class does nothing.
	 */
	protected void handleRecordsUpdated()
	{
		// Do nothing by default
	}
}
