package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.model.UiServiceItem;
import com.sysavio.cms.portal.content.client.tab.list.TitleListPanel;
import com.sysavio.cms.portal.content.client.tab.list.actionlist.ActionListDataProvider;
import com.sysavio.cms.portal.content.client.tab.list.actionlist.ServiceMap;
import com.sysavio.cms.portal.content.client.tab.list.goButton.TitleListButtonClickListener;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleActionService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.application.ServiceLoader;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.messagearea.MessageArea;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IResizable;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;

import java.util.List;

/**
 * This panel encapsulates the search view.  It provides search criteria and
 * search results.
 */
public class SearchResultsPanel extends Composite
{
    private static final String STYLE_NAME_SEARCH_RESULTS_PANEL = "search-results-panel";
    
    private static final String STYLE_NAME_SEARCH_RESULTS_VIEW = "search-results-view";
    
    /// The main panel for this widget.
    private VerticalContainer mainContainer;
    
    /// The header panel.
    HeaderPanel headerPanel;
    
    /// Message area to display error/warning/success messages to user
    private MessageArea messageArea;

    private SearchColumnPanel searchColumnPanel;
    
    /// The quick search panel, used to display search criteria and results.
    private QuickSearchPanel quickSearchPanel;
    
    TitleListPanel titleListPanel;
    
    /// Resizable container to initialize buttons, message listeners
    private ResizableContainer resizableContainer;

    /// True if this panel is for series, false if for episode.
    private boolean isSeries;
    
    /// Action buttons --> need to be in class so can be set correctly.
    ButtonWidget goButton;
    
    /// Cancel button to leave the search results view.
    private ButtonWidget cancelButton;
    
    /// Action List widget
    ListBoxWidget<String> actionsListBox;

    /// Parameter List widget
    ListBoxWidget<String> parameterListBox;
      
    ListBoxWidget<String> multiSelectParameterListBox;
    TitleListButtonClickListener actionButtonHandler = null;
    
    boolean useMultiSelectParameters = false;
    
    /// Counts parameter requests so only the reply for the latest action choice is used.
    private int parameterRequestCount = 0;
    
    /// ServiceMap used to associate user friendly name with service meta-data
    ServiceMap serviceMap = new ServiceMap();
    
    /// loads services from client side
    private ServiceLoader serviceLoader;
      
    /// The internationalization object used to translate text on this panel.
    I18nContentConstants contentConstants;
    
    /**
	 * Create a panel to show a search edit panel along with search results.
	 * @param titleListPanel
	 *            The panel listing the search results.
	 * @param isSeries
	 *            True if this compound search panel is for series, false if
	 *            episode.
	 * @param security
	 *            The NeptuneSecurity object used to show/hide panels.
	 * @param handler
	 *            The handler used to listen for title search events.
	 */
    public SearchResultsPanel(TitleListPanel titleListPanel, boolean isSeries,
        NeptuneSecurity security, TitleSearchHandler handler)
    {
        // Constants are built first because the header, button labels and the column error message
        // below all read from this object.
        contentConstants = new I18nContentConstants("content");
        this.titleListPanel = titleListPanel;
        this.isSeries = isSeries;
        
        // The service loader must be set before buildActionsListWidgets runs, since the action
        // list data provider is created from it.
        serviceLoader = NeptuneApplication.getApplication().getServiceLoader(); 
       
        // Chosen from isSeries and shared by the column panel and quick search panel, so both
        // search the same kind of title.
        UiCriteriaMode criteriaMode;

        // Set the header text.
        if (!isSeries)
        {
            headerPanel = new HeaderPanel(contentConstants.advancedSearchResultsLabel());
            criteriaMode = UiCriteriaMode.EPISODE;
        }
        else
        {
            headerPanel = new HeaderPanel(contentConstants.seriesSearchResultsLabel());
            criteriaMode = UiCriteriaMode.SERIES;
        }
        headerPanel.setStyleName("content-header-style");

        // Add the message area
        messageArea = new MessageArea();
        // Clears the area before it is handed to the resizable container, so the view opens with
        // no stale message.
        messageArea.reset();

        searchColumnPanel = new SearchColumnPanel(criteriaMode,true, true);

        // Create a panel that will hold the search key entries.
        quickSearchPanel = new QuickSearchPanel(searchColumnPanel, security, criteriaMode);

        // Add quick search panel to resizable container.
        VerticalContainer verticalContainer = new VerticalContainer();
        // The quick search criteria sit above the result list within the same resizable view.
        verticalContainer.add(quickSearchPanel);
        verticalContainer.add(titleListPanel);
        verticalContainer.addStyleName(STYLE_NAME_SEARCH_RESULTS_VIEW);

        String tabTitle = contentConstants.searchResultsTabTitle();
        String anchorPrefix = "Content.Search.Results";
        // The message area is passed in here so that messages from the registered panels appear
        // inside this container.
        resizableContainer = new ResizableContainer(verticalContainer, tabTitle,
            anchorPrefix, messageArea);
        
        // Set up sizing logic for resizable container.
        resizableContainer.addHeightOffsettingWidget(headerPanel);
        // This view has only one tab, so the tab bar is hidden; the tab title is still used as the
        // key for the buttons and bottom widgets added below.
        resizableContainer.getTabContainer().getTabBar().setVisible(false);
        
        quickSearchPanel.registerMessageListener(resizableContainer);
        // The handler is registered on the quick search panel and on this composite, so it
        // receives search events from either source.
        addTitleSearchHandler(handler);
        
        // Let the title list panel report messages through the container
        titleListPanel.registerMessageListener(resizableContainer);
        
        // Set up composite.
        mainContainer = new VerticalContainer();
        mainContainer.addStyleName(STYLE_NAME_SEARCH_RESULTS_PANEL);
        mainContainer.add(headerPanel);
        mainContainer.add(resizableContainer);

        // initWidget runs before the bottom widgets are created; they are attached later through
        // the resizable container, not through mainContainer.
        initWidget(mainContainer);
        
    	// Create a list box, action and parameter, for user to choose Actions to apply to title
        actionsListBox = new ListBoxWidget<String>(false);
      
    	// Create a list box, parameters (single), to be used if action requires user choice of Input
        parameterListBox = new ListBoxWidget<String>(false);
    	// Both parameter lists start hidden and are only shown once a chosen action returns
    	// parameters.
    	parameterListBox.setVisible(false);
    	
    	// Create a list box, parameters (multiple), to be used if action requires user choice of Input
    	// Selection can be one or more
    	multiSelectParameterListBox = new ListBoxWidget<String>(true);
    	multiSelectParameterListBox.setVisible(false);
        
        // Set up cancel button
        cancelButton = new ButtonWidget(contentConstants.cancelButtonName());
        cancelButton.removeStyleName("gwt-Button");
        cancelButton.addStyleName("ebBtn");
        cancelButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent clickEvent)
            {
                cancelClickedAction();
            }
        });
        
        // Set up the Go button for Actions
        goButton = new ButtonWidget(contentConstants.applyButton());
        // The handler starts with the single-select parameter list; the action change handler
        // swaps in the multi-select list for the listed pitch and target-site services.
        actionButtonHandler = new TitleListButtonClickListener(actionsListBox,
           parameterListBox, titleListPanel, serviceMap);
        goButton.addClickHandler(actionButtonHandler);
        goButton.removeStyleName("gwt-Button");
        goButton.addStyleName("ebBtn");
        goButton.addStyleName("ebBtn_color_green");
        
        // Populate action list box
        buildActionsListWidgets(resizableContainer);
        
        // The order of these calls sets the order of the bottom row: Cancel, action list, the two
        // parameter lists, then Go.
        resizableContainer.addButton(tabTitle, cancelButton);
        resizableContainer.addBottomWidget(tabTitle, actionsListBox);
        resizableContainer.addBottomWidget(tabTitle, parameterListBox);
        resizableContainer.addBottomWidget(tabTitle, multiSelectParameterListBox);
        resizableContainer.addButton(tabTitle, goButton);
       
        resizableContainer.updateSize();

        // Called last, so the view is fully built before the asynchronous column load can write an
        // error to the message area.
        loadSearchColumns();
    }

    /**
     * Retrieve the resizable container to hide/show buttons, message listeners
     * @return ResizableContainer
     */
    public ResizableContainer getResizableContainer()
    {
        return resizableContainer;
    }
    
    /**
     * Add a handler registration for a title search event and make the same
     * handler available to search panels requesting the handler.
     * 
     * @param handler
     *            The handler to add.
     * @return The handler registration.
     */
    private HandlerRegistration addTitleSearchHandler(TitleSearchHandler handler)
    {
        // Null only if this is called before quickSearchPanel is built; the constructor builds
        // that panel first, so both registrations happen.
        if (quickSearchPanel != null)
        {
            quickSearchPanel.addTitleSearchHandler(handler);
        }
        return addHandler(handler, TitleSearchEvent.TYPE);
    }
    
    /**
     * Asynchronously loads the search columns.
     */
    private void loadSearchColumns()
    {
          // Initialize the search widgets.
        searchColumnPanel.init(new NeptuneAsyncCallback<Void>()
        {
            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                // A failure only shows an error message; the rest of the view stays usable.
                messageArea.setErrorMessage(contentConstants.errorLoadingColumns());
            }

            @Override
            public void onNeptuneSuccess(Void result)
            {
                // No action required for success
            }
        });
    }
    
    /**
     * Builds the action list widgets at bottom of panel.
     * @param resizable an interface implemented by container, used to force resize.
     */
    private void buildActionsListWidgets(final IResizable resizable)
    {
    	ActionListDataProvider<ITitleService> listItemProvider = new ActionListDataProvider<ITitleService>(
    			ITitleService.class, serviceLoader, isSeries);
    	// Filling the list also fills serviceMap, which the change handler later uses to look up a
    	// service by its display name.
    	for (UiServiceItem item : listItemProvider.getItems(serviceMap))
    	{
    	   actionsListBox.addItem(item.getName(), item.getClassName());
    	}
    	
    	// Set up remaining widgets, listeners
    	actionsListBox.setSelectedIndex(listItemProvider.
    	   getSelectedItemIndex(serviceMap, titleListPanel.getInput()));
    	
    	// If no action is selected, disable the widgets
    	String displayName = actionsListBox.getItemText(actionsListBox.getSelectedIndex());
    	if (displayName.trim().isEmpty())
    	{
    		setWidgetsForNoAction();
    	}

   	    actionsListBox.addChangeHandler(new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent changeEvent)
            {
           	    // Reset widgets
           	    parameterListBox.setVisible(false);
           	    multiSelectParameterListBox.setVisible(false);
          	    // Go stays disabled until the parameter request for the new action succeeds, so an
          	    // action can't be applied with stale parameters.
          	    goButton.setEnabled(false);
          	    final int requestNumber = ++parameterRequestCount;
           	    
           	    // Check if empty item chosen, if so, disable other widgets
           	    int selectedIndex = actionsListBox.getSelectedIndex();
                String displayName = actionsListBox.getItemText(selectedIndex);
                if (displayName.trim().isEmpty())
                {
                    // Reset the Action List widgets
                    setWidgetsForNoAction();
                    
                    // The resize is deferred so that it runs after the browser has laid out the
                    // widgets whose visibility just changed.
                    Scheduler.get().scheduleDeferred(new ScheduledCommand()
                    {
                        @Override
                        public void execute()
                        {
                            resizable.updateSize();
                        }
                    });
              	    return;
                }
             
                // An action has been selected.  Need to establish parameter type, and service to execute.
                final ITitleActionService selectedAction = serviceMap.getService(displayName);
                // These services are matched by their localized display names, so a change to
                // those constants changes which actions use multi-select.
                if ((selectedAction.getName().equals(contentConstants.runTargetSitesServiceName())) ||
                    (selectedAction.getName().equals(contentConstants.satelitePitchBottomServiceName())) ||
                    (selectedAction.getName().equals(contentConstants.satelitePitchTopServiceName())) ||
                    (selectedAction.getName().equals(contentConstants.terrestrialPitchBottomServiceName())) ||
                    (selectedAction.getName().equals(contentConstants.terrestrialPitchTopServiceName())))
                {
                	// These actions take a MultiSelect Parameter set
                	useMultiSelectParameters = true;
                	// The click handler reads whichever list was set here, so it must be kept in
                	// step with useMultiSelectParameters.
                	actionButtonHandler.setParameterList(multiSelectParameterListBox);
                }
                else
                {
                	// Default action parameter set
                	useMultiSelectParameters = false;
                	actionButtonHandler.setParameterList(parameterListBox);
                }
                
                // Get parameter list
           	    selectedAction.getServiceParameters(titleListPanel.getInputToExecution(),
           	        new NeptuneAsyncCallback<List<String>>()
                {
                    @Override
                    public void onNeptuneFailure(Throwable caught)
                    {
                    	if (requestNumber != parameterRequestCount)
                    	{
                    		return;
                    	}
                    	// Error - hide the parameter widgets and report the error
                    	parameterListBox.setVisible(false);
                    	multiSelectParameterListBox.setVisible(false);
                    	// Go stays disabled after a failure, because it was disabled at the start
                    	// of this change.
                    	titleListPanel.reportFailure(caught);
                    }
                    
                    @Override
                    public void onNeptuneSuccess(List<String> result)
                    {
                    	if (requestNumber != parameterRequestCount)
                    	{
                    		return;
                    	}
                    	// If list is empty, that's okay - no parameter choice to make.
                        if (result != null)
                        {
                        	// This flag is read when the reply arrives; replies for an earlier
                        	// action choice are ignored above, so it matches this request.
                        	if (!useMultiSelectParameters)
                        	{
                        		// Load the single select parameter list
                        		setParameterList(parameterListBox, result);
                        		parameterListBox.setVisible(true);
                        		multiSelectParameterListBox.setVisible(false);
                        	}   
                        	else
                        	{
                        		// Load the multi select parameter list
                        		setParameterList(multiSelectParameterListBox, result);
                        		parameterListBox.setVisible(false);
                        		multiSelectParameterListBox.setVisible(true);
                        	}
                        } 
                        
                        // A null result shows no parameter list but still enables Go, because the
                        // action needs no parameter choice.
                        goButton.setEnabled(true);
                        Scheduler.get().scheduleDeferred(new ScheduledCommand()
                        {
                            @Override
                            public void execute()
                            {
                                resizable.updateSize();
                            }
                        });
                    }
                    
                    final void setParameterList(ListBoxWidget<String> listBox, List<String> parameters)
                    {
                    	listBox.clear();
                        for (String p: parameters)
                    	{
                    		// If there is a delimiter, then the UI parameter value is
                    		// different than what is passed to service.
                    		String name = p;
                    		String value = p;
                    		// Entries are split on the literal "ParamSeparator" into display text
                    		// and service value, for example "NameParamSeparatorVal" gives name
                    		// "Name" and value "Val". Without the separator, or with a null entry,
                    		// both stay the original string.
                    		if (p != null && (p.contains("ParamSeparator")))
                    		{
                    			// Add display value and value separately
                    			String[] pArray = p.split("ParamSeparator");
                    			// Split drops trailing empty parts, so "NameParamSeparator" gives
                    			// one element and the value stays the full original string.
                    			if (pArray.length > 0)
                    			{
                    				name = pArray[0];
                    			}
                    			
                    			if (pArray.length > 1)
                    			{
                    				value = pArray[1];
                    			}
                    		}
                    		
                    		listBox.addItem(name, value);
                    	}
                    }
                });
            }
        });

        // A preselected action requests its parameters as one that the user chooses does.
        if (!displayName.trim().isEmpty())
        {
            DomEvent.fireNativeEvent(Document.get().createChangeEvent(), actionsListBox);
        }

        // A resize is needed because setWidgetsForNoAction may have hidden widgets while the list
        // was being built.
        resizable.updateSize();
    }
    
    /**
     * Handles a click on the cancel button.
     */
    private void cancelClickedAction()
    {
        // Reset the title list panel anchor, and fire Cancel Event to
        // trigger return to list view.
    	titleListPanel.getAnchorChangeNotifier().anchorChanged("");
    	// Clearing the anchor before firing the event leaves the list view with no stale
    	// search-results anchor.
    	titleListPanel.fireEvent(new ViewCancelEvent());
    }
    
    /**
     * Hides and clears the parameter list box.  Disables Go button,
     * and sets nothing as selected for Action list box.
     */
    final void setWidgetsForNoAction()
    {
        // Reset the Action List widgets
        actionsListBox.setSelectedItem("");
        // Only the single-select list is cleared here; callers hide the multi-select list
        // themselves.
        parameterListBox.clear();
        parameterListBox.setVisible(false);
        goButton.setEnabled(false);
        cancelButton.setEnabled(true);
    }

}
