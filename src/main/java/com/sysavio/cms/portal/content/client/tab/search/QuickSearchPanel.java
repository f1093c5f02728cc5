/*
 * Builds a captioned row holding a quick-search text box, a Go button and a tip, and turns the
 * typed text into a title search. Pressing Enter or clicking Go runs performQuickSearch. That
 * method stores the text per criteria mode in TitleSearchPanel, builds a UITitleFilter with sort
 * info from the inherited column selections, and fires a TitleSearchEvent for listeners to run.
 * The stored text is read back when a panel for the same mode is built, so the box shows its last
 * search.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.ericsson.cms.ui.common.client.widgets.QuickSearchTextBox;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.TextBox;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilter;
import com.sysavio.cms.portal.ui.title.client.model.search.UITitleFilterQuickSearch;
import com.sysavio.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.TipWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.CaptionContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;

/**
 * Search panel for quick search
 * 
 *
 */
public class QuickSearchPanel extends SearchPanelBase {

	private static final String STYLE_SEARCH_CAPTION_PANEL = "quick-search-caption-panel";
	private static final String STYLE_SEARCH_CAPTION_PANEL_ELEMENT = "quick-search-caption-panel-element";
	
	private HorizontalContainer horizontalContainer;
	private TextBox quickSearchBox;
	private I18nContentConstants contentConstants = new I18nContentConstants("content");
	/**
	 * Key under which the typed text is saved to and restored from TitleSearchPanel.
	 */
	private UiCriteriaMode uiCriteriaMode;
	
	public QuickSearchPanel(SearchColumnPanel searchColumnPanel, NeptuneSecurity neptuneSecurity, UiCriteriaMode uiCriteriaMode) {
		super(searchColumnPanel, neptuneSecurity, uiCriteriaMode);
		this.uiCriteriaMode = uiCriteriaMode;
		CaptionContainer captionContainer = new CaptionContainer(contentConstants.quickSearchesLabel());
		TipWidget tipWidget = new TipWidget(contentConstants.quickSearchTip(), contentConstants.quickSearchTip());
		horizontalContainer = new HorizontalContainer();
		
		horizontalContainer.add(buildQuickSearchBox());
		horizontalContainer.add(buildQSGoButton());
		horizontalContainer.add(tipWidget);
		
		captionContainer.addStyleName(STYLE_SEARCH_CAPTION_PANEL);
		captionContainer.add(horizontalContainer);
		initWidget(captionContainer);
		// Must follow buildQuickSearchBox, since restoring writes into quickSearchBox.
		restoreQuickSearchText();
		
	}
		
		public void resetFocus(){
			// Deferred so focus is set after the current browser event has finished, not while it
			// is still being handled.
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
		        public void execute() {
		        	quickSearchBox.setFocus(true);
		        }
		     });
		}

		private TextBox buildQuickSearchBox(){
			quickSearchBox = new QuickSearchTextBox();
			quickSearchBox.setWidth("325px");
			quickSearchBox.addStyleName(STYLE_SEARCH_CAPTION_PANEL_ELEMENT);
			quickSearchBox.addKeyDownHandler(new KeyDownHandler() {
		        public void onKeyDown(KeyDownEvent event) {
		          // Only Enter starts a search here; unlike the Go button, this path does not call
		          // validate() first.
		          if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER){  
		        	  if(searchTabPanel != null) searchTabPanel.hideSavedSearchLodingIndicator();
		        	  performQuickSearch();
		          }
		        }
			});
			return quickSearchBox;
		}
		
		private void performQuickSearch(){
			// Surrounding spaces are dropped, so "  news " searches for "news", and a box holding
			// only spaces counts as empty.
			String value = quickSearchBox.getValue().trim();
			if(value.isEmpty()){
				showErrorMessage(contentConstants.qsEmptyErr());
				resetFocus();
			} else{
				// Saved before the event fires, so a later restoreQuickSearchText for this mode
				// shows the value just searched.
				TitleSearchPanel.setQuickSearchContent(uiCriteriaMode, value);
				resetMessageListener();
				UITitleFilter filter = new UITitleFilter();
				filter.setCriteriaMode(criteriaMode);
				filter.setIncludeCount(true);
				setFilterSortInfo(filter);
				
				// The trimmed text becomes the filter's root node.
				filter.setRootNode(new UITitleFilterQuickSearch(value));
				// Listeners receive both the filter and the result columns currently selected.
				TitleSearchEvent searchEvent = new TitleSearchEvent(filter, getSelectedSearchResultsColumns());
				fireEvent(searchEvent);		
			}	
	    }
		
		public void restoreQuickSearchText() {
			String value = TitleSearchPanel.getQuickSearchContent(uiCriteriaMode);
			// Null or empty stored text leaves the box as it was built.
			if(value!=null && !value.isEmpty()){
				quickSearchBox.setText(value);
			}
		}
		
		private ButtonWidget buildQSGoButton(){
			ButtonWidget button = new ButtonWidget(contentConstants.goButton());
			button.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					if(validate()){
						if(searchTabPanel != null) searchTabPanel.hideSavedSearchLodingIndicator();
						performQuickSearch();
					}
				}
			});
			// Swaps the default GWT button style for the ebBtn classes.
			button.removeStyleName("gwt-Button");
			button.addStyleName("ebBtn");
			button.addStyleName("ebBtn_color_darkBlue");
			button.addStyleName("search_button_icon");
			return button;
		}
		
		private void setFilterSortInfo(UITitleFilter filter)
		{
			// Asset columns also carry their section name; any other field type is sent as
			// PMM_TITLE with no section. Column name and sort order are set the same way in both
			// cases.
			if(getSelectedSortColumn().getFieldType().equals(UIFieldType.ASSET))
			{
				filter.getSortInfo().setSortFieldType(UIFieldType.ASSET);
				filter.getSortInfo().setSortColumnSection(getSelectedSortColumn().getSectionName());
			} else {
				filter.getSortInfo().setSortFieldType(UIFieldType.PMM_TITLE);
			}

			filter.getSortInfo().setSortColumnName(getSelectedSortColumn().getName());
			filter.getSortInfo().setSortOrder(getSelectedSortOrder());
		}
}
