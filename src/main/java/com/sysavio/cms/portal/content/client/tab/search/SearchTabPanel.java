/*
 * Builds the content search tab: a quick-search strip on top and a tabbed container below holding
 * saved searches, basic search, advanced search and column preferences. The constructor wires
 * every panel's messages to the quick-search container, then starts an asynchronous load chain:
 * asset tree, then search columns, then content classes, then the field specification, then a
 * basic-panel reset. A failure at any step puts an error in the message area and stops the chain.
 * The saved-search tab swaps between a list view and a single-search criteria view through one
 * wrapper, toggling the create and delete buttons to match.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldProviderResults;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetFieldTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.PMMFieldProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.IMdmFieldProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.IMdmFieldProviderAsync;
import com.sysavio.cms.portal.ui.title.client.criteria.TreeCreator;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.criteria.contentclass.ContentClassInfo;
import com.sysavio.cms.portal.ui.title.client.criteria.contentclass.IContentClassProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.contentclass.IContentClassProviderAsync;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.model.search.UiSortInfo;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.messagearea.MessageArea;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageEmitter;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

public class SearchTabPanel extends Composite {

	/**
	 * CSS class put on the outer vertical container.
	 */
	private static final String STYLE_SEARCH_TAB_PANEL = "search-tab-panel";
	private VerticalContainer mainContainer;
	
	private ResizableContainer quickSearchContainer;
	private ResizableContainer resizableContainer;

	private MessageArea messageArea;
	
	//Search panes
	private QuickSearchPanel quickSearchPanel;
	private NewBasicSearchPanel basicSearchPanel;
	private AdvancedSearchPanel advancedSearchPanel;
	private SavedSearchPanel savedSearchPanel;
	private SavedSearchListPanel savedSearchListPanel;
	/**
	 * Holds either savedSearchListPanel or savedSearchPanel; showListView and showSearchView swap
	 * between them.
	 */
	private SimpleContainer savedSearchListWrapper; // List, or criteria of a saved search
	/**
	 * Shared by the quick, basic and saved-list panels and shown as the preferences tab; advanced
	 * and saved-search criteria each get their own column panel.
	 */
	private SearchColumnPanel searchColumnPanel;
	private SearchColumnPanel advancedSearchColumnPanel;
	private SearchColumnPanel savedSearchColumnPanel;

	private I18nContentConstants contentConstants = new I18nContentConstants("content");

	/**
	 * GWT RPC proxy used once the column mappings have loaded.
	 */
	private final IContentClassProviderAsync contentClassProvider = GWT.create(IContentClassProvider.class);

	final ButtonWidget createSavedSearchButton = new ButtonWidget(contentConstants.createButton());
	final ButtonWidget deleteSavedSearchButton = new ButtonWidget(contentConstants.delButton());
	
    private BusyIndicator busyIndicator = new BusyIndicator();
    
	public SearchTabPanel(final NeptuneSecurity neptuneSecurity, final UiCriteriaMode criteriaMode,
			final TitleSearchPanel titleSearchPanel) {
		
		TitleSearchPanel.clearQuickSearchContent(criteriaMode);
		messageArea = new MessageArea();
		messageArea.reset();

		searchColumnPanel = new SearchColumnPanel(criteriaMode, true, true);
		advancedSearchColumnPanel = new SearchColumnPanel(criteriaMode, false, false);
		savedSearchColumnPanel = new SearchColumnPanel(criteriaMode, false, false);

		// Prefix passed to both containers; series mode uses "Content.SeriesSearch", every other
		// mode keeps "Content.Search".
		String anchorPrefix = "Content.Search";
		if (UiCriteriaMode.SERIES.equals(criteriaMode)) {
			anchorPrefix = "Content.SeriesSearch";
		}
		
		// Quick Search
		quickSearchPanel = new QuickSearchPanel(searchColumnPanel, neptuneSecurity, criteriaMode);
		quickSearchPanel.setSearchTabPanel(this);
		String quickSearchTitle = contentConstants.quickSearchesLabel();
		
		quickSearchContainer = new ResizableContainer(quickSearchPanel, quickSearchTitle, anchorPrefix, messageArea);
		// The quick-search container holds a single panel, so its tab bar is hidden.
		quickSearchContainer.getTabContainer().getTabBar().setVisible(false);
		
		// Routes the quick panel's messages to the quick container; the other panels below
		// register the same container, so all their messages appear in the top strip.
		quickSearchPanel.registerMessageListener(quickSearchContainer);
		quickSearchPanel.resetFocus();
		 
		// Saved Search
		savedSearchListPanel = new SavedSearchListPanel(searchColumnPanel,
				neptuneSecurity, criteriaMode, this, titleSearchPanel);
		String savedSearchTabTitle = contentConstants.savedTabTitle();

		savedSearchPanel = new SavedSearchPanel(savedSearchColumnPanel,
				neptuneSecurity, criteriaMode);
		savedSearchPanel.setSearchTabPanel(this);
		
		// Must be a MessageEmitterSimpleContainer because the cast to IMessageEmitter below
		// depends on it.
		savedSearchListWrapper = new MessageEmitterSimpleContainer();
		savedSearchListWrapper.setWidget(savedSearchListPanel);
		// Unlike the quick container, this one gets no message area.
		resizableContainer = new ResizableContainer(savedSearchListWrapper, savedSearchTabTitle, anchorPrefix);
		((IMessageEmitter) savedSearchListWrapper).registerMessageListener(quickSearchContainer);
		savedSearchColumnPanel.registerMessageListener(quickSearchContainer);
		savedSearchPanel.registerMessageListener(quickSearchContainer);
	
		// Basic Search
		basicSearchPanel = new NewBasicSearchPanel(searchColumnPanel, criteriaMode, messageArea);
		resizableContainer.addTab(basicSearchPanel, contentConstants.basicSearchHeader());
		
		// Advanced Search
		advancedSearchPanel = new AdvancedSearchPanel(advancedSearchColumnPanel, neptuneSecurity, criteriaMode);
		resizableContainer.addTab(advancedSearchPanel, contentConstants.advancedSearchHeader());
		advancedSearchPanel.setSearchTabPanel(this);
		advancedSearchColumnPanel.registerMessageListener(quickSearchContainer);
		advancedSearchPanel.registerMessageListener(quickSearchContainer);
		
		// Preferences (Column Selection)
		resizableContainer.addTab(searchColumnPanel, contentConstants.preferencesTabTitle());
		searchColumnPanel.registerMessageListener(quickSearchContainer);
		// Reset after all tabs are added, so it sees the full tab set.
		resizableContainer.reset();
		resizableContainer.addSelectionHandler(new SelectionHandler<Integer>() {
			@Override
			public void onSelection(SelectionEvent<Integer> event) {

				quickSearchPanel.resetMessageListener();
				quickSearchPanel.resetFocus();
				int selectedTabIndex = event.getSelectedItem();
				boolean hideSavedSearchLoadingIndicator = true;

				// Index 0 leaves the saved-search loading indicator alone; every other index hides
				// it. Index 2 resets the advanced listener and then falls into case 3, so both 2
				// and 3 re-initialise the shared column panel.
				switch (selectedTabIndex) {
				case 0:
					hideSavedSearchLoadingIndicator = false;
					break;
				case 2:
					advancedSearchPanel.resetMessageListener();
				case 3:
					searchColumnPanel.init(new NeptuneAsyncCallback<Void>() {

						@Override
						public void onNeptuneFailure(Throwable caught) {
							messageArea
									.setErrorMessage(contentConstants
											.errorLoadingColumns());
						}

						@Override
						public void onNeptuneSuccess(Void result) {
						}
					});
					break;
				default:
					break;
				}

				if (hideSavedSearchLoadingIndicator) {
					hideSavedSearchLodingIndicator();
				}
			}
		});

		resizableContainer.addButton(savedSearchTabTitle, createSavedSearchButton);
		// Swaps the default GWT button class for the ebBtn style classes.
		createSavedSearchButton.removeStyleName("gwt-Button");
		createSavedSearchButton.addStyleName("ebBtn");
		createSavedSearchButton.addStyleName("ebBtn_color_green");
		createSavedSearchButton.addStyleName("create_button_icon");
		createSavedSearchButton.addClickHandler(new ClickHandler() {		
			@Override
			public void onClick(ClickEvent event) {	
				// An id of -1 opens the criteria view for a new search; showSearchView hides the
				// copy button because -1 is not above 0.
				goToSavedSearch(-1);
			}
		});
		
		resizableContainer.addButton(savedSearchTabTitle, deleteSavedSearchButton);
		deleteSavedSearchButton.removeStyleName("gwt-Button");
		deleteSavedSearchButton.addStyleName("ebBtn");
		deleteSavedSearchButton.addStyleName("delete_button_icon");
		deleteSavedSearchButton.addClickHandler(new ClickHandler() {		
			@Override
			public void onClick(ClickEvent event) {	
				savedSearchListPanel.deleteSelected();
			}
		});

		mainContainer = new VerticalContainer();
		mainContainer.addStyleName(STYLE_SEARCH_TAB_PANEL);	
		mainContainer.add(quickSearchContainer); // Add containers to main container.
		mainContainer.add(resizableContainer);
		
		initWidget(mainContainer);
		
		// Runs after initWidget so the chain starts only once the widget tree is in place.
		initializeAssetTreeObj();
	}

	public void hideSavedSearchLodingIndicator() {
		savedSearchListPanel.hideBusyIndicator();
	}

	/**
	 * Returns the quick-search container, not the tabbed container held in resizableContainer.
	 */
	public ResizableContainer getResizableContainer() {
		return quickSearchContainer;
	}
	
	public void addHeightOffsettingWidget(Widget w) {
		resizableContainer.addHeightOffsettingWidget(w);
	}
	
	public void setOffsetHeight(int offsetHeight) {
		resizableContainer.setOffsetHeight(offsetHeight);
	}

	/**
	 * Adds the handler to each non-null child panel and to this composite itself. Only the
	 * registration for this composite is returned, so removing it leaves the child registrations
	 * attached.
	 */
	public HandlerRegistration addTitleSearchHandler(TitleSearchHandler handler){ 

		if (savedSearchPanel != null) {
			savedSearchPanel.addTitleSearchHandler(handler);
		}
		if (quickSearchPanel != null) {
			quickSearchPanel.addTitleSearchHandler(handler);
		}
		if (basicSearchPanel != null) {
			basicSearchPanel.addTitleSearchHandler(handler);
		}
		if (advancedSearchPanel != null) {
			advancedSearchPanel.addTitleSearchHandler(handler);
		}
		if (savedSearchListPanel != null) {
			savedSearchListPanel.addTitleSearchHandler(handler);
		}
		return addHandler(handler, TitleSearchEvent.TYPE);
	}
	
	/**
	 * Initialize the AssetTreeObject class so its ready to be used during session.
	 */
	private void initializeAssetTreeObj() {
		AssetTreeObject.initialize(new NeptuneAsyncCallback<Void>() {
			@Override
			public void onNeptuneFailure(Throwable caught) {
				messageArea.setErrorMessage(contentConstants.errorLoadingSpec());
			}

			@Override
			public void onNeptuneSuccess(Void result) {
				// Next step of the load chain; it runs only if the asset tree initialised.
				loadSearchColumns();
			}
		});
	}

	/**
	 * Initialize the field->column mappings
	 */
	private void loadSearchColumns() {
		searchColumnPanel.init(new NeptuneAsyncCallback<Void>() {
			@Override
			public void onNeptuneFailure(Throwable caught) {
				messageArea.setErrorMessage(contentConstants.errorLoadingColumns());
			}

			@Override
			public void onNeptuneSuccess(Void result) {
				// Content classes are requested only after the column mappings loaded.
				loadContentClasses();
			}
		});
	}

	private void loadContentClasses() {
		 contentClassProvider.getContentClassInfo(new NeptuneAsyncCallback<ContentClassInfo>() {

			 @Override
			 public void onNeptuneFailure(Throwable caught) {
				 messageArea.setErrorMessage(contentConstants.errorLoadingContentClasses());
			 }

			 @Override
			 public void onNeptuneSuccess(ContentClassInfo result) {
				 // Starts the specification request first; because the RPC callback fires later,
				 // the two static setters below run before the specification result is handled.
				 loadSpecification();

				 PMMFieldProvider.setContentClasses(result.getContentClasses());
				 AssetFieldTreeObject.setFieldOptions(result.getContentClassOptions());
			 }
		 });
	}
	
	/**
	 * Load the current specification into memory and set up the trees
	 */
	private void loadSpecification() {
		
		IMdmFieldProviderAsync specManagerService = GWT.create(IMdmFieldProvider.class);
		// Sends the last known spec update date; the tree spec is replaced only when the result
		// says an update is needed, otherwise the cached one is kept.
		specManagerService.getFields(TreeCreator.getSpecLastUpdateDate(), new NeptuneAsyncCallback<FieldProviderResults>() {
			@Override
			public void onNeptuneFailure(Throwable caught) {
				messageArea.setErrorMessage(contentConstants.errorLoadingSpec());
				busyIndicator.hide();
			}

			@Override
			public void onNeptuneSuccess(FieldProviderResults result) {
				if (result.requiresUpdate()){
					TreeCreator.setSpec(result);
				}
				
				// Runs whether or not the spec changed, ending the load chain.
				buildUi();
			}
		});
	}
	
	private void buildUi() {	
		basicSearchPanel.reset();
	}

	public QuickSearchPanel getQuickSearchPanel() {
		return quickSearchPanel;
	}

	public UiColumn getSortColumn(UiSortInfo partialSortInfo) {
		// Maps a partial saved sort to a column using the shared column panel, not the advanced or
		// saved ones.
		return searchColumnPanel.getUiColumnForSavedSortColumn(partialSortInfo);
	}

	public AdvancedSearchPanel getAdvancedSearchPanel() {
		return advancedSearchPanel;
	}

	public void selectTab(String tabTitle) {
		// Tabs are looked up by their localized title, so callers must pass the same string the
		// tab was created with.
		resizableContainer.selectTab(tabTitle);		
	}

	public void goToSavedSearch(final int titleSearchId) {
		// Hides the list's loading indicator before the saved-search columns load asynchronously;
		// the criteria view appears only if that load succeeds.
		hideSavedSearchLodingIndicator();
		savedSearchColumnPanel.init(new NeptuneAsyncCallback<Void>() {
			
			@Override
			public void onNeptuneFailure(Throwable caught) {
				messageArea.setErrorMessage(contentConstants.errorLoadingColumns());
			}

			@Override
			public void onNeptuneSuccess(Void result) {
				showSearchView(titleSearchId);
			}
		});
		
	}

	public void showListView(boolean refreshSavedSearch) {
		// Selects the saved-search tab before swapping in the list panel, so the list is visible
		// even if another tab was active.
		selectTab(contentConstants.savedTabTitle());
		savedSearchListWrapper.setWidget(savedSearchListPanel);
		if (refreshSavedSearch) {
			savedSearchListPanel.refreshTable();
		}
		createSavedSearchButton.setVisible(true);
		deleteSavedSearchButton.setVisible(true);

	}

	public void showSearchView(final int titleSearchId) {
		selectTab(contentConstants.savedTabTitle());
		savedSearchPanel.loadCriteria(titleSearchId);
		savedSearchListWrapper.setWidget(savedSearchPanel);
		createSavedSearchButton.setVisible(false);
		deleteSavedSearchButton.setVisible(false);
		// The copy button shows only for an existing search id above 0; new searches (-1) and 0
		// hide it.
		savedSearchPanel.getCopySearchButton().setVisible(titleSearchId > 0);
	}

	public void hideDeleteSavedSearchButton() {
		deleteSavedSearchButton.setVisible(false);		
	}
	
	public void showDeleteSavedSearchButton() {
		deleteSavedSearchButton.setVisible(true);		
	}

	public void restoreQuickSearchText() {
		quickSearchPanel.restoreQuickSearchText();		
	}	
	

}
