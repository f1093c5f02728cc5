/*
 * Extends the advanced search panel with Copy and Cancel buttons for a saved search. Copy replaces
 * currentEditSearch with an unsaved search built from the form, or with a blank one when no saved
 * search is loaded. It then lets managePersistanceButton set button visibility and moves focus to
 * the name box for a new name. Cancel returns the tab to its list view.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearch;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleSearchBase;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;

/**
 * Saved search panel
 * 
 *
 */
public class SavedSearchPanel extends AdvancedSearchPanel {
	
	private ButtonWidget copySearchButton;
	
	public SavedSearchPanel(SearchColumnPanel searchColumnPanel, NeptuneSecurity neptuneSecurity, UiCriteriaMode criteriaMode) {
		super(searchColumnPanel, neptuneSecurity, criteriaMode);
		copySearchButton = buildCopySearchButton();
		ButtonWidget cancelSavedSearchButton = new ButtonWidget(contentConstants.cancelButtonName());
		cancelSavedSearchButton.removeStyleName("gwt-Button");
		cancelSavedSearchButton.addStyleName("ebBtn");
		cancelSavedSearchButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				getSearchTabPanel().showListView(false);
			}
		});
		buttonGroupContainer.add(copySearchButton);
		buttonGroupContainer.add(cancelSavedSearchButton);
	}

	public ButtonWidget buildCopySearchButton(){
		final ButtonWidget copy = new ButtonWidget(contentConstants.copyButton());
		copy.removeStyleName("gwt-Button");
		copy.addStyleName("ebBtn");
		copy.addStyleName("ebBtn_color_green");
		copy.addStyleName("copy_button_icon");
		copy.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				if(!validate()){
					return;
				}
				// -1 marks a search with no saved id; it is also kept when no search is loaded.
				int titleSearchId=-1;
				if(currentEditSearch!=null){
					titleSearchId= currentEditSearch.getTitleSearchId();
				}
				if (titleSearchId==-1){
					// With nothing saved to copy, a blank search owned by the current user is
					// started, and the -1 id hides the copy button through the override below.
					currentEditSearch = new UITitleSearchBase(-1, "", neptuneSecurity.getUsername());
					managePersistanceButton(-1, neptuneSecurity.getUsername());
					if(busyIndicator.isShowing()) busyIndicator.hide();
				}else{
					UITitleFilter filter = buildFilter();
					String searchNameStr = searchName.getValue();
					// The copy takes the current form state, name and share flag but no saved id.
					// Passing 0 rather than -1 makes the override treat it as not a new rule.
					currentEditSearch = new UITitleSearch(neptuneSecurity.getUsername(), searchNameStr, filter, shareSearch.getValue(), getSelectedSearchResultsColumns());
					managePersistanceButton(0, neptuneSecurity.getUsername());
				}
				// Hidden after managePersistanceButton runs, so the Copy button stays hidden
				// whichever branch was taken.
				copy.setVisible(false);
				copyIndicator.setVisible(true);
				// Selecting and focusing the name is deferred until the click has been handled, so
				// the user can type over the name at once.
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			        public void execute() {
			        	searchName.selectAll();
			        	searchName.setFocus(true);
			        }
			    });
			}
		});
		return copy;
	}
	
	@Override
	protected void managePersistanceButton(int searchId, String username) {
		super.managePersistanceButton(searchId, username);
		boolean isNewRule = (searchId == -1);
		// copySearchButton is still null for any call made before the constructor assigns it.
		if(copySearchButton!=null) copySearchButton.setVisible(!isNewRule);
	}

	public ButtonWidget getCopySearchButton(){
		return this.copySearchButton;
	}
	
}
