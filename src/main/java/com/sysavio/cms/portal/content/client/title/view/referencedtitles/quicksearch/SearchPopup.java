/*
 * Builds a popup where a user searches titles by free text, licensing-window dates and per-column
 * filters, selects rows in a result table and sends the selected title IDs to a service, then
 * refreshes the owning panel. Setup runs in a fixed order: initDataProvider creates the data
 * provider, initWidgets builds the table and fetches the in-place search fields, and only when
 * that fetch returns do buildUI and getFiltersFromColumns lay out and wire the filter widgets.
 * Every keystroke and filter change goes through executeQuickSearch, which hands the query text
 * and filter nodes to the data provider and schedules one shared Timer that runs quickRefresh. The
 * searchTrigger flag, set while the filter nodes are built, decides whether the table is cleared
 * or searched, and reset restores text, filters and selection between uses.
 */
package com.sysavio.cms.portal.content.client.title.view.referencedtitles.quicksearch;

import com.ericsson.cms.ui.common.client.widgets.QuickSearchTextBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.dom.client.ScrollEvent;
import com.google.gwt.event.dom.client.ScrollHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HasHandlers;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.exception.BasicSearchFieldValidationException;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleBasicSearchFieldProvider;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleBasicSearchFieldProviderAsync;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessageType;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleService;
import com.sysavio.cms.portal.content.client.title.service.IOffersTitleServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.referencedtitles.RefTitlesPanel;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.PMMFieldProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UiBasicSearchField;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.criteria.data.RHSDateRangeWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.RHSValueWidget;
import com.sysavio.cms.portal.ui.title.client.criteria.data.SimpleRHSValueWidget;
import com.sysavio.cms.portal.ui.title.client.model.search.BaseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.IUITitleFilterNode;
import com.sysavio.cms.portal.ui.title.client.model.search.UISearchLicenseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterValueNode;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Column;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SelectionChangeEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SelectionChangeHandler;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.SortOrder;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.SortFeatureImpl;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Popup for searching titles and adding the selected ones to the referenced titles panel.
 *
 */
public class SearchPopup extends PopupPanel implements HasHandlers {

    //Styles
	private static final String STYLE_IN_PLACE_SEARCH = "popup-in-place-search";
	private static final String STYLE_IN_PLACE_SEARCH_GRID = "popup-in-place-search-grid";
	private static final String STYLE_IN_PLACE_SEARCHBOX  = "popup-in-place-searchbox";
	private static final String STYLE_IN_PLACE_SEARCH_LABEL = "popup-in-place-search-label";	
	private static final String SEARCH_BUTTON_CONTAINER_STYLE= "popup-in-place-search-button-container";
	private static final String QUICK_SEARCH_LABEL_STYLE= "popup-quick-search-label";
	private static final String SEARCH_COUNT_LABEL_STYLE = "popup-quick-search-count-label";
	private static final String QUICK_SEARCH_LICENSE_OPERATOR  = "popup-quick-search-license-operator";
	private static final String QUICK_SEARCH_LICENSE_CONTAINER  = "popup-quick-search-license-container";
	private static final String QUICK_SEARCH_LICENSE_DATEBOX  = "popup-quick-search-license-datebox";

	//Dimensions
    private static final int popUpWidth = 1250;
    /**
     * Sizes mainPanel and is the base from which the scroll panel height is derived in buildUI.
     */
    private static final int popUpHeight = 400;
    
    /**
     * Static, so every SearchPopup instance writes to the same label; each initTopPanel call
     * replaces it with a newly created one.
     */
    public static LabelWidget numRecordsLabel;
    public static LabelWidget validateMessage;
    private RefTitlesPanel view;
    
    private VerticalPanel mainPanel = new VerticalPanel();
    private HorizontalPanel searchPanel = new HorizontalPanel();
    /**
     * Created in initWidgets only after the data provider has initialised, so it is null until
     * then; refresh and quickRefresh return early in that case.
     */
    private SearchPopupTable<Long,TitleRecord> searchResultTable;
    private SearchTableDataProvider searchDataProvider;
    /**
     * Set true once a scroll has caused a full refresh, so later scrolls don't refresh again; the
     * timer clears it after each quick refresh, so the next scroll after a search does one full
     * refresh.
     */
    private boolean fullRefresh = false;
    private ScrollPanel assetScrollPanel = new ScrollPanel();
    
    private HorizontalContainer topPanel;
    private HorizontalContainer buttonContainer;
    private ButtonWidget addButton;
    private ButtonWidget cancelButton;
    /**
     * Stays null until getInPlaceSearchFields answers; getFiltersFromColumns and getFiltersValue
     * iterate it, so both must run only after that callback.
     */
    private List<UiBasicSearchField> searchFieldsCache = null;
        
    /**
     * Maps each search field to the widget whose values become its filter node; the licensing
     * start and end fields are stored with null and pointed at licenseDateBox by
     * getLicenseOperator according to the selected operator.
     */
    private Map<UiBasicSearchField, RHSValueWidget> filtersMap = new HashMap<UiBasicSearchField, RHSValueWidget>();
    private RHSDateRangeWidget licenseDateBox;
    private Timer timer;
    private TextBox quickSearchBox;
    private LabelWidget tipLabelWidget;
    
    private ListBoxWidget<String> statusFilter = new ListBoxWidget<String>();
    private ListBoxWidget<String> licenseOperator = new ListBoxWidget<String>();
    private RHSValueWidget titleIDFilter;
    /**
     * Holds the text of the last query that took the fast 200 ms path; only that branch of
     * executeQuickSearch updates it.
     */
    private String lastQuery = "";
    
    /**
     * Replaced by a new list on each selection change and read by the Add button handler.
     */
    private List<Long> selectedIds = new ArrayList<Long>();
    private List<Column<?, TitleRecord>> columns;
    
    /**
     * Set in getFiltersFromColumns to the cached field whose xpath contains
     * /Fields/Rights/LicensingWindowStart; lwe below gets the one containing LicensingWindowEnd.
     * Both stay null if no such field is cached.
     */
    private UiBasicSearchField lws;
    private UiBasicSearchField lwe;
    private String currentLicenseOperator;
    
    /**
     * Becomes true when any filter node is built; cleared when at most one node exists with empty
     * search text, or when a date range fails validation.
     */
    private boolean searchTrigger = false;
    private IOffersTitleServiceAsync offerTitleService = GWT.create(IOffersTitleService.class);
    private I18nTitleConstants titleConstants = new I18nTitleConstants();
    private I18nContentConstants contentConstants = new I18nContentConstants("content");
    private I18nContentMessages messages = new I18nContentMessages();
    
    /**
     * Sent as the query when the text box is empty but filters are active, so the provider
     * searches across all titles.
     */
    private static final String SHOW_ALL = "*";
    private static final String BLANK = "";
    
    /**
     * Used to parse both values of the licensing date range before comparing start and end.
     */
    private static final String DATE_FORMAT = "yyyy-MM-ddTHH:mm:ss.SSSZZZZ";
	private DateTimeFormat dateFormater = DateTimeFormat.getFormat(DATE_FORMAT);

	public SearchPopup(RefTitlesPanel view){
        // PopupPanel(true) turns auto-hide on; buildUI turns it off again, so that setting only
        // lasts until the UI is built.
        super(true);
        this.view = view;
        // One timer is shared by all search triggers; rescheduling a GWT Timer replaces its
        // pending run, so bursts of keystrokes collapse into a single quick refresh.
        timer = new Timer() {
            @Override
            public void run() {
                quickRefresh();
                fullRefresh = false;
            }
        };
    }

    /**
     * Entry point for setup. The caller's success fires right after initWidgets starts the
     * search-field request, so the layout may not exist yet when the caller is told setup
     * succeeded.
     */
    public void initDataProvider(final AsyncCallback<Void> callback) {
        searchDataProvider = new SearchTableDataProvider();
        searchDataProvider.init(new NeptuneAsyncCallback<Void>() {
            public void onNeptuneFailure(Throwable caught) {
                // Failure is shown to the user and also passed on, so the caller can stop its own
                // flow.
                Window.alert(caught.getLocalizedMessage());
                callback.onFailure(caught);
            }

            @Override
            public void onNeptuneSuccess(Void result) {
                initWidgets();
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Wires the table's selection, refresh and sort behaviour, then requests the in-place search
     * fields; the rest of the UI is built inside that request's callback because it depends on the
     * returned fields.
     */
    public void initWidgets() {
        // init the search result table
        searchResultTable  = new SearchPopupTable<Long, TitleRecord>(searchDataProvider); 
        searchResultTable.addStyleName(STYLE_IN_PLACE_SEARCH_GRID);
        searchResultTable.addSelectionChangeHandler(new SelectionChangeHandler<Long, TitleRecord>() {
            @Override
            public void onSelectionChange(SelectionChangeEvent<Long, TitleRecord> event) {
                handleSelectionChangeEvent(event);
            }
        });

        searchResultTable.addRefreshListener(new Table.RefreshListener() {
			public void updated() {				
		        // Scroll bar appears only above ten records: with 10 results overflow stays
		        // hidden, with 11 it becomes auto.
		        if(searchResultTable.getTotalRecordCount() > 10){
		        	enableScrollBar(true);
		        }else{
		        	enableScrollBar(false);
		        }
			}
		});
        //Sort
        SortFeatureImpl<Long, TitleRecord> sortFeature = new SortFeatureImpl<Long, TitleRecord>(
                searchDataProvider.getDefaultSortColumn(),
                SortOrder.DESCENDING);
        
        for (Column<?, TitleRecord> sortableCol : searchDataProvider.getSortableColumns()) {
            sortFeature.addSortableColumn(sortableCol);
        }
        searchDataProvider.setSortFeature(sortFeature);
        searchResultTable.addSortFeature(sortFeature);

        // Fields come back asynchronously; on success they are cached before buildUI so
        // getFiltersFromColumns can match them to columns.
        final ITitleBasicSearchFieldProviderAsync sfp = GWT.create(ITitleBasicSearchFieldProvider.class);
        
        sfp.getInPlaceSearchFields(new NeptuneAsyncCallback<List<UiBasicSearchField>>()
        {
            public void onNeptuneFailure(Throwable caught)
            {
                // A validation failure still builds the UI with an empty searchFieldsCache, so the
                // popup works without the in-place field filters.
                // Other failures leave the popup empty.
                if (caught instanceof BasicSearchFieldValidationException)
                {
                	searchFieldsCache = new ArrayList<UiBasicSearchField>();
                	buildUI();
                	getFiltersFromColumns();
                	Window.alert(caught.getMessage());
                } 
                else
                {
                	Window.alert(caught.getMessage());
                }
            }

            @Override
            public void onNeptuneSuccess(List<UiBasicSearchField> result)
            {
            	searchFieldsCache = result;
            	buildUI();
                getFiltersFromColumns();
            }
        });
    }
    
    /**
     * Assembles top panel, search row, scrolling result table and buttons into mainPanel;
     * addButtons must run first because the buttons are placed into buttonContainer below.
     */
    public void buildUI(){
    
    	initTopPanel();    
        addButtons(); 
        
        assetScrollPanel.setWidget(searchResultTable); 
        searchPanel.setWidth("100%");
        enableScrollBar(false);
        assetScrollPanel.setWidth("100%");
        // The first scroll after a quick search runs a full refresh once. When the header
        // select-all box is checked, the flag is forced true so scrolling never refreshes.
        assetScrollPanel.addScrollHandler(new ScrollHandler(){
			public void onScroll(ScrollEvent event) {
		        if (searchResultTable.getHeaderRowCheckBox().getValue()){
		        	fullRefresh = true;
		        }			
		        if (!(fullRefresh)) {
		            refresh();
		            fullRefresh=true;
		        }
			}
        });
        
        // Both the quick search box and the licensing date box must exist before any filter
        // handler fires, since executeQuickSearch reads both.
        searchPanel.add(buildQuickSearchBox());

        searchPanel.add(buildLicensingFilters()); 

        mainPanel.add(topPanel);
        mainPanel.add(searchPanel);
        mainPanel.add(assetScrollPanel);
        
        mainPanel.setHeight(popUpHeight + "px");
        mainPanel.setWidth(popUpWidth + "px");

        buttonContainer = new HorizontalContainer();
        buttonContainer.add(addButton);
        buttonContainer.add(cancelButton);
        buttonContainer.addStyleName(SEARCH_BUTTON_CONTAINER_STYLE);
        // Scroll height is whatever is left of the 400 px after the other rows; for example,
        // heights of 30, 25 and 40 px leave 305px.
        assetScrollPanel.setHeight(popUpHeight - searchPanel.getOffsetHeight() - topPanel.getOffsetHeight() - buttonContainer.getOffsetHeight() + "px");
        mainPanel.add(buttonContainer);
        mainPanel.setStyleName(STYLE_IN_PLACE_SEARCH,true);        

        // Glass dims the page behind; with auto-hide off, clicks outside do not close the popup,
        // so only Add and Cancel hide it.
        setGlassEnabled(true);
        setAutoHideEnabled(false);  
        setWidget(mainPanel);
    }
    
    private void enableScrollBar(boolean enable) {		
		if(enable) {
			assetScrollPanel.getElement().getStyle().setOverflow(Style.Overflow.AUTO);
		} else {
			assetScrollPanel.getElement().getStyle().setOverflow(Style.Overflow.HIDDEN);
		}		
	}
    
    /**
     * The help icon toggles the tip label, which starts hidden and is hidden again by reset.
     */
    private void addHelperWidgetToTopPanel() {
		topPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		ImageWidget imageWidgetHelp = new ImageWidget("cms_contentmgmt_ui/resources/images/information_black_16px.svg");
		imageWidgetHelp.setVisible(true);
		tipLabelWidget = new LabelWidget(contentConstants.inPlaceSearchTip());
		tipLabelWidget.setStyleName("popup-in-place-search-helper-message");
		tipLabelWidget.setVisible(false);
		imageWidgetHelp.addClickHandler(new ClickHandler(){
			public void onClick(ClickEvent event) {
				if(tipLabelWidget.isVisible()){
					tipLabelWidget.setVisible(false);
				}else {
					tipLabelWidget.setVisible(true);
				}
			}
		});
		topPanel.add(imageWidgetHelp);
		topPanel.add(tipLabelWidget);
	}

    /**
     * Builds the license operator list and date range; any change of operator, date value or focus
     * loss in the date box triggers a new search.
     */
    private Widget buildLicensingFilters(){
    	HorizontalPanel licensingContainer = new HorizontalPanel();   	
    	licensingContainer.addStyleName(QUICK_SEARCH_LICENSE_CONTAINER);
    	Label licenseLabel = new Label(messages.labelLicenseWindow());
    	licenseLabel.addStyleName(STYLE_IN_PLACE_SEARCH_LABEL);
    	licensingContainer.add(licenseLabel);
    	// Clearing first keeps the options from doubling if this method runs again on the same
    	// list.
    	licenseOperator.clear();
    	for(UISearchLicenseOperator item : UISearchLicenseOperator.values()){
    		// Shown text comes from the lowercased enum name, while the stored item value is the
    		// enum name itself, which getLicenseOperator later compares against.
    		licenseOperator.addItem(contentConstants.getString(item.name().toLowerCase()), item.name());
    	}
    	licenseOperator.addChangeHandler(new ChangeHandler(){
			public void onChange(ChangeEvent event) {
				executeQuickSearch();
			}       	
        });
    	
    	licensingContainer.add(licenseOperator);
    	licenseOperator.addStyleName(QUICK_SEARCH_LICENSE_OPERATOR);
        
    	licenseDateBox = new RHSDateRangeWidget();
    	licenseDateBox.addStyleName(QUICK_SEARCH_LICENSE_DATEBOX);
    	licenseDateBox.addValueChangeHandler(new ValueChangeHandler<Date>(){
			public void onValueChange(ValueChangeEvent<Date> event) {
				executeQuickSearch();
			}        	
        });
    	
    	// Blur also triggers a search, covering edits that leave the date box without firing a
    	// value change.
    	licenseDateBox.addBlurHandler(new BlurHandler(){
			public void onBlur(BlurEvent event) {
				executeQuickSearch();
			}        	
        });
    	
        licensingContainer.add(licenseDateBox);
        
        return licensingContainer;
    }
    
    /**
     * Creates the static record-count and validation labels and lays out the top row; it runs
     * before anything calls setValidateMessage, which needs validateMessage to exist.
     */
    private void initTopPanel() {
        numRecordsLabel = new LabelWidget(BLANK);
        numRecordsLabel.setStyleName(SEARCH_COUNT_LABEL_STYLE);
        searchResultTable.getDataRowCount();
        Label quickSearchLabelFront = new Label(contentConstants.quickSearchesLabel());
        quickSearchLabelFront.setStyleName(QUICK_SEARCH_LABEL_STYLE);
        validateMessage = new LabelWidget(BLANK);
        validateMessage.setStyleName("red-txt");
        validateMessage.addStyleName(SEARCH_COUNT_LABEL_STYLE);
        topPanel = new HorizontalContainer();
        
        topPanel.add(quickSearchLabelFront);
		addHelperWidgetToTopPanel();
        topPanel.add(numRecordsLabel);
        topPanel.add(validateMessage);

        topPanel.setStylePrimaryName("nwt-TableListViewPanel-recordCount");
    }

    public LabelWidget getValidateMessage() {
		return validateMessage;
	}

	public void setValidateMessage(String message) {
		validateMessage.setText(message);
	}    
    
    /**
     * Rebuilds the whole list from the event's selected records, so deselected rows drop out
     * without separate removal.
     */
    private void handleSelectionChangeEvent(SelectionChangeEvent<Long, TitleRecord> event) {
        selectedIds = new ArrayList<Long>();
        List<TitleRecord> titleRecords = event.getSelectedRecords();
        for (TitleRecord record : titleRecords) {
            selectedIds.add(record.getKey());
        }
    }

    /**
     * Every key release starts a search and returns focus to the box, so typing is not interrupted
     * by the table refresh.
     */
    private TextBox buildQuickSearchBox() {  	
    	quickSearchBox = new QuickSearchTextBox();
        quickSearchBox.setStyleName(STYLE_IN_PLACE_SEARCHBOX);
        quickSearchBox.setWidth("575px");

        quickSearchBox.addKeyUpHandler(new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                executeQuickSearch();
                setFocus();
            }
        });
        return quickSearchBox;
    }

    public void setFocus() {
        quickSearchBox.setFocus(true);
        // Do this after all events have been processed.
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                quickSearchBox.setFocus(true);
            }
        });
    }

    /**
     * Add closes the popup first, then either sends the selected IDs to the service or shows an
     * error on the owning view when nothing is selected.
     */
    private void addButtons(){
        addButton = new ButtonWidget(contentConstants.addTitlesButtonName(), new ClickHandler() {
            public void onClick(ClickEvent event) {            	
                hide(false);
                if(!selectedIds.isEmpty()){
                	view.showBusyIndicator();
                	// The busy indicator is hidden on both success and failure; only success
                	// refreshes the owning view to show the newly added titles.
                	offerTitleService.parseSelectedTitlesToOfferMetadata(selectedIds,new NeptuneAsyncCallback<Void>(){
    					public void onNeptuneFailure(Throwable caught) {
    						view.hideBusyIndicator();
    						Window.alert(caught.getLocalizedMessage());
    					}
                        public void onNeptuneSuccess(Void result) {
                        	view.hideBusyIndicator();
                        	view.refresh();
    					}        			
        			});
                }else{
                	UITitleValidationMessage message = 
                					new UITitleValidationMessage(
                							contentConstants.addTitleToOfferNoSelectionError(), 
                							UITitleValidationMessageType.Error);
                	view.showMessage(message);                	
                }
            }
        });
        addButton.removeStyleName("gwt-Button");
        addButton.addStyleName("ebBtn");
        addButton.addStyleName("ebBtn_color_green");
        addButton.addStyleName("create_button_icon");
        cancelButton = new ButtonWidget(contentConstants.cancelButtonName(), new ClickHandler() {
            public void onClick(ClickEvent event) {
                // Cancel passes true to hide, marking the close as auto-closed, unlike Add which
                // passes false.
                hide(true);
            }
        });
        
        cancelButton.removeStyleName("gwt-Button");
        cancelButton.addStyleName("ebBtn");
    }
    
    /**
     * Clears the old validation message and highlight, scrolls to top, gives the provider the
     * current text and filter nodes, then chooses a delay. getFiltersValue must run before the
     * branch because it sets searchTrigger.
     */
    public void executeQuickSearch() {
    	setValidateMessage(BLANK);
    	licenseDateBox.removeHightlight();
    	assetScrollPanel.scrollToTop();
        String currentQuery = quickSearchBox.getText();
        searchDataProvider.setQuery(currentQuery);
        searchDataProvider.setFilterNodeList(getFiltersValue());
        
        // With no active filter or text, the query is blanked and the table cleared at once. Empty
        // text with filters searches for all titles. Otherwise a jump of more than two characters
        // refreshes after 200 ms: lastQuery "ab" (2) and text "abcde" (5 > 4) take this path and
        // store "abcde". Smaller changes wait 500 ms.
        if(!searchTrigger) {
        	searchDataProvider.setQuery(BLANK);
        	searchResultTable.clearResults();
        	timer.schedule(0);
        } else if (currentQuery.isEmpty() && searchTrigger) {
            searchDataProvider.setQuery(SHOW_ALL);
            timer.schedule(0);
        }else if(currentQuery.length() > (lastQuery.length() + 2)) {
            lastQuery = currentQuery;
            timer.schedule(200);
        }else{
        	timer.schedule(500);
        }
    }

    /**
     * Full refresh used by scrolling and reset; on first use it initialises the table and
     * refreshes only after initialisation succeeds.
     */
    public void refresh() {
        if (searchResultTable == null) {
            return;
        }

        searchResultTable.setVisible(true);
        if (!searchResultTable.isInitialized()) {
        	searchResultTable.initialize(new NeptuneAsyncCallback<Void>(){
				public void onNeptuneFailure(Throwable caught) {}

				@Override
				public void onNeptuneSuccess(Void result) {
					searchResultTable.refresh();
				}        		
        	});
        } else {
        	searchResultTable.refresh();
        }
    }

    /**
     * Same lazy initialisation as refresh but calls the table's quickRefresh; the shared timer
     * runs this.
     */
    public void quickRefresh() {
        if (searchResultTable == null) {
            return;
        }

        searchResultTable.setVisible(true);
        if (!searchResultTable.isInitialized()) {
        	searchResultTable.initialize(new NeptuneAsyncCallback<Void>(){
				public void onNeptuneFailure(Throwable caught) {}

				@Override
				public void onNeptuneSuccess(Void result) {
					searchResultTable.quickRefresh();
				}        		
        	});
        } else {
        	searchResultTable.quickRefresh();
        }
    }
    
    /**
     * Connects each table column's filter widget to the search. The "status" column gets the list
     * box, "id" the title ID widget, and other columns are matched to cached fields whose xpath
     * the column name ends with, skipping licensing fields.
     */
    private void getFiltersFromColumns(){
    	columns = searchResultTable.getColumns();
    	for (Column<?, TitleRecord> column : columns) {   		
    		if(column.getName().equals("status")){
    			// These casts expect the table to return a ListBoxWidget for status and a
    			// SimpleRHSValueWidget for the other filters; a different widget type throws
    			// ClassCastException here.
    			statusFilter  = (ListBoxWidget<String>) searchResultTable.getFilterWidgetForColumn(column);
            	statusFilter.addChangeHandler(new ChangeHandler(){
					public void onChange(ChangeEvent event) {
						executeQuickSearch();
					}
                });
    		}else if(column.getName().equals("id")){
    			titleIDFilter  = (RHSValueWidget) searchResultTable.getFilterWidgetForColumn(column);
    			((SimpleRHSValueWidget) titleIDFilter).addBlurHandler(new BlurHandler(){
					public void onBlur(BlurEvent event) {
						executeQuickSearch();
					}
    			});
    		}else{
    			for(UiBasicSearchField sf : searchFieldsCache){
    				String sfPath = sf.getXpath();
    				String columnName = column.getName();
        			if(columnName.endsWith(sfPath)  && (!sfPath.contains("Licensing"))){
                    	RHSValueWidget rhw = (RHSValueWidget) searchResultTable.getFilterWidgetForColumn(column);
                    	filtersMap.put(sf, rhw);
                    	((SimpleRHSValueWidget) rhw).addBlurHandler(new BlurHandler(){
    						public void onBlur(BlurEvent event) {
    							executeQuickSearch();
    						}
                        });
                    	}else if(sfPath.contains("/Fields/Rights/LicensingWindowStart")){
                    		lws = sf;
                    		filtersMap.put(lws, null); 
                    	}if(sfPath.contains("/Fields/Rights/LicensingWindowEnd")){
                    		lwe = sf;
                    		filtersMap.put(lwe, null);
            		}   			
    			}
    		}
		}
    }
    
    /**
     * Decides which licensing fields read from the date box. ACTIVE_BETWEEN uses both,
     * START_BETWEEN only the start field, END_BETWEEN only the end field; a null entry makes
     * getValueNode skip that field. Any other operator leaves the map unchanged.
     */
    public void getLicenseOperator(){
    	currentLicenseOperator  = licenseOperator.getSelectedItem();
    	if(currentLicenseOperator.equals(UISearchLicenseOperator.ACTIVE_BETWEEN.toString())){
    		filtersMap.put(lws, licenseDateBox); 
    		filtersMap.put(lwe, licenseDateBox);
    	}else if(currentLicenseOperator.equals(UISearchLicenseOperator.START_BETWEEN.toString())){
    		filtersMap.put(lws, licenseDateBox); 
    		filtersMap.put(lwe, null); 
    	}else if(currentLicenseOperator.equals(UISearchLicenseOperator.END_BETWEEN.toString())){
    		filtersMap.put(lws, null); 
    		filtersMap.put(lwe, licenseDateBox);  		
    	}
    }
    
    /**
     * Builds the filter node list from the status, content class and title ID fields first, then
     * from every cached in-place field. searchTrigger is not cleared at the start, so it keeps its
     * previous value unless a node sets it or a later step clears it.
     */
    public List<IUITitleFilterNode> getFiltersValue(){
    	getLicenseOperator();
    	List<IUITitleFilterNode> listNode = new ArrayList<IUITitleFilterNode>();
    	List<UiBasicSearchField> pmmFields = PMMFieldProvider.getBasicSearchFields(UiCriteriaMode.EPISODE);
    	for(UiBasicSearchField sf : pmmFields){
    		if(sf.getDisplayName().equals(titleConstants.titleStatus()) 
    			|| sf.getDisplayName().equals(titleConstants.contentClass()) 
    			|| sf.getDisplayName().equals(titleConstants.titleId())){
    			UITitleFilterValueNode rootNode = getValueNode(sf);
    			if(rootNode != null){
    				listNode.add(rootNode);
    				searchTrigger = true;
    			}
    		}	
    	}
    	
        for(UiBasicSearchField sf : searchFieldsCache){
        	UITitleFilterValueNode rootNode = getValueNode(sf);
			if(rootNode != null){
				listNode.add(getValueNode(sf));
				searchTrigger = true;
			}	
    	}   		
        
        // The content class field always yields a node in getValueNode, so with that node alone
        // and empty text no user filter is set and the search is switched off.
        if((listNode.size() <= 1) && quickSearchBox.getText().isEmpty()) searchTrigger = false;
		return listNode;
    }
        
    /**
     * Turns one field into a filter node, or null when it has no usable value. Status, title ID
     * and content class are handled by display name; other fields not of asset type PMM_TITLE read
     * their widget from filtersMap.
     */
    public UITitleFilterValueNode getValueNode(UiBasicSearchField filter){
    	
    	RHSValueWidget filterWidget = null;
    	UIDataType dataType = filter.getDatatype();
		BaseOperator operator = filter.getDefaultOperator();
		List<String> value = new ArrayList<String>();
		
    	if(filter.getDisplayName().equals(titleConstants.titleStatus())) {     			
			value.add(getStatusFilter());
		} else if(filter.getDisplayName().equals(titleConstants.titleId())){
			filterWidget = titleIDFilter;
			value = getTitleIdFilter();			
		} else if(filter.getDisplayName().equals(titleConstants.contentClass())){			
			// Content class is fixed: an IN filter over the offer and category content classes,
			// returned directly so it always yields a node.
			value.add(PMMFieldProvider.getOfferContentClass());
			value.add(PMMFieldProvider.getCategoryContentClass());
			return new UITitleFilterValueNode(filter.getXpath(), filter.getAssetType(),filter.getFieldType(),
        			BaseOperator.IN,value, 
        			BaseOperator.IN.getParamType(), 
        			false, 
        			true,
        			dataType,
        			BLANK,
					BLANK,
					BLANK);
		}else if(!(filter.getAssetType().equals("PMM_TITLE"))) {	
			filterWidget = filtersMap.get(filter);
			
			if (filterWidget == null) {
				return null;		
			}			
			value = filterWidget.getValues();
		}
        

		// Two values mean a date range. Both empty gives no node; a failed widget check or a start
		// after the end sets a message, turns searching off and gives no node.
		if(value.size() > 1){
			if(value.get(0).isEmpty() && value.get(1).isEmpty()){
				return null;
			} else if(!(filterWidget.validate())){
				setValidateMessage(titleConstants.ruleValidationBadCriteria());
				searchTrigger = false;
				return null;
			} else {
				Date startDate = dateFormater.parse(value.get(0));
				Date endDate = dateFormater.parse(value.get(1));
				if(startDate.after(endDate)){
					setValidateMessage(contentConstants.invalidLicenseDateRange());
					searchTrigger = false;
					return null;
				}  else if (currentLicenseOperator.equals(UISearchLicenseOperator.ACTIVE_BETWEEN.toString())){
	        		  if( filter.equals(lws) ){
	        			return new UITitleFilterValueNode(filter.getXpath(), filter.getAssetType(),filter.getFieldType(),
	    	        			BaseOperator.LESSTHANEQUAL,Arrays.asList(value.get(1)), 
	    	        			filter.getDefaultOperator().getParamType(), 
	    	        			false,
	    	        			false,
	    	        			dataType,
	    	        			BLANK,
	        					BLANK,
	        					BLANK);
	        		  }else if (filter.equals(lwe)){
	        			  return new UITitleFilterValueNode(filter.getXpath(), filter.getAssetType(),filter.getFieldType(),
		    	        			BaseOperator.GREATERTHANEQUAL,Arrays.asList(value.get(0)), 
		    	        			filter.getDefaultOperator().getParamType(),
		    	        			false, 
		    	        			false,
		    	        			dataType,
		    	        			BLANK,
		        					BLANK,
		        					BLANK);
	        		  }
				}        			
			}
		} 
		
		// A blank first value means the user left this filter empty, so no node is built.
		if (value.get(0).isEmpty()){
			return null;
		}else {
			return new UITitleFilterValueNode(filter.getXpath(), filter.getAssetType(),filter.getFieldType(),
        			operator,value, 
        			filter.getDefaultOperator().getParamType(), 
        			false, 
        			false,
        			dataType,
        			BLANK,
					BLANK,
					BLANK);
		}
    }
    
    /**
     * A missing selection becomes blank, which getValueNode treats as no status filter.
     */
    public String getStatusFilter(){
    	if(statusFilter.getSelectedItem() == null) {
    		return BLANK;
    	} else {
    		return statusFilter.getSelectedItem();
    	}
    }
    
    public List<String> getTitleIdFilter(){
		return titleIDFilter.getValues();
    }    

    /**
     * Resetting lastQuery makes the next typed text measured from empty for the 200 ms rule.
     */
    public void clearSearchBox() { 
    	if (quickSearchBox != null) {
    		quickSearchBox.setText(null);
        }
        searchDataProvider.setQuery(BLANK);
        lastQuery = BLANK;
    }
    
    /**
     * Empties the title ID box, the date box and every non-null widget in filtersMap, and selects
     * the first status and license operator entries.
     */
    public void clearFilters(){
    	setValidateMessage(BLANK);
    	titleIDFilter.setValues(BLANK);
    	licenseDateBox.setValues(BLANK);
    	if(!(filtersMap.isEmpty())) {
    		Iterator<?> i = filtersMap.entrySet().iterator();
			while(i.hasNext()){
				Map.Entry me = (Map.Entry) i.next();
				RHSValueWidget rhs = (RHSValueWidget) me.getValue();
				if (rhs != null) {
					rhs.setValues(BLANK);
					me.setValue(rhs);
				}
			}
		}	
    	statusFilter.setSelectedIndex(0);
    	licenseOperator.setSelectedIndex(0);
    }
    
    public void clearSelectionId(){
    	if (!(selectedIds.isEmpty()))  selectedIds.clear();
    }
    
    /**
     * Restores the popup for reuse, then runs a full refresh; that refresh uses the blank query
     * set by clearSearchBox and whatever filter nodes executeQuickSearch last gave the provider,
     * since reset does not rebuild them.
     */
    public void reset(){
    	tipLabelWidget.setVisible(false);
    	enableScrollBar(false);
    	clearSearchBox();
    	clearFilters();
    	clearSelectionId();
    	refresh();
    }

}
