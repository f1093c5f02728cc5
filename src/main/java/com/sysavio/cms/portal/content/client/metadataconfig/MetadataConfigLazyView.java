/*
 * Builds, on first use, a metadata configuration screen with a header and six tabs in a
 * ResizableContainer, and shares one set of Create, Delete, Save and Cancel buttons among them.
 * Each button's click handler works on the tab at the index in selectedTab, which the selection
 * handler updates before it moves the buttons onto the newly selected tab and refreshes that tab.
 * The selected tab's name goes into the view anchor under the "Tab" key, and setWidgetAnchor reads
 * it back to select a tab. Each tab is built with a reference to this view, whose public methods
 * show the busy indicator, messages and the list or manage button set. Fields are set only in
 * createWidget, so the other methods assume it has already run.
 */
package com.sysavio.cms.portal.content.client.metadataconfig;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.metadataconfig.tab.apptype.AppTypeConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.tab.contentadvisory.ContentAdvisoryConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.tab.genre.GenreConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.tab.product.ProductConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.tab.rating.RatingConfigTab;
import com.sysavio.cms.portal.content.client.metadataconfig.tab.studio.StudioConfigTab;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.LazyView;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl.AnchorTokenizer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewAnchorChangeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Metadata configuration view
 * 
 */
public class MetadataConfigLazyView extends LazyView {
  /**
   * Supplies the header text, button labels and tab names; tab names from here are also the keys
   * stored in anchors and matched by getTab.
   */
  private I18nMetadataConfigConstants myConstants = new I18nMetadataConfigConstants(
      "content");
  private VerticalPanel verticalPanel;
  private HeaderPanel headerPanel;
  private BusyIndicator busyIndicator;

  /**
   * The app type tab is added first, so index 0 refers to it.
   */
  private static int APPTYPE_TAB_INDEX = 0;

  private static final String METADATA_CONFIG_PANEL_STYLE = "content-metadataConfig-panel";

  private static final String METADATA_CONFIG_HEADER_LABEL_STYLE = "content-metadataConfigHeaderWidget-headingLabel";

  public static final String TAB_ANCHOR_KEY = "Tab";

  /**
   * Index into tabs, written by the selection handler and read by the button handlers at click
   * time, so each click acts on the tab shown at that moment.
   */
  private int selectedTab = APPTYPE_TAB_INDEX;

  /**
   * Stays null until the first addTab call creates it with that tab.
   */
  private ResizableContainer resizableTabContainer;
  /**
   * The selection handler uses the container's selected index directly as an index into this list,
   * which relies on tabs being added to both in the same order.
   */
  private List<MetadataConfigTab> tabs;

  private ButtonWidget btnCreate;
  private ButtonWidget btnDelete;
  private ButtonWidget btnSave;
  private ButtonWidget btnCancel;

  public void showBusyIndicator() {
    busyIndicator.center();
  }

  public void hideBusyIndicator() {
    busyIndicator.hide();
  }

  @Override
  public String getAnchor() {
    AnchorTokenizer tokenizer = new AnchorTokenizer();

    // Export the anchor tokens
    Map<String, String> anchorTokens = new LinkedHashMap<String, String>();
    anchorTokens.put(TAB_ANCHOR_KEY, getSelectedTabName());

    return tokenizer.buildAnchor(anchorTokens);
  }

  @Override
  protected void setWidgetAnchor(String anchor) {
    AnchorTokenizer tokenizer = new AnchorTokenizer();

    Map<String, String> anchorTokens = tokenizer.parseAnchor(anchor);
    String selectedTab = anchorTokens.get(TAB_ANCHOR_KEY);
    if (selectedTab == null) {
      selectedTab = tabs.get(0).getTabName();
    }
    // A name with no matching tab, for which getTab returns null, falls back to the first tab added.
    selectedTab = selectedTab.trim();
    if (getTab(selectedTab) == null) {
      selectedTab = tabs.get(0).getTabName();
    }
    showTab(selectedTab);

  }

  @Override
  protected Widget createWidget() {
    busyIndicator = new BusyIndicator();
    verticalPanel = new VerticalPanel();
    verticalPanel.addStyleName(METADATA_CONFIG_PANEL_STYLE);
    headerPanel = new HeaderPanel(myConstants.metadataConfigHeaderLabel());
    headerPanel.addStyleName(METADATA_CONFIG_HEADER_LABEL_STYLE);
    headerPanel.getLabel().setStyleName("content-header-style");
    verticalPanel.add(headerPanel);

    tabs = new ArrayList<MetadataConfigTab>();

    btnCreate = new ButtonWidget(myConstants.create());
    btnCreate.removeStyleName("gwt-Button");
    btnCreate.addStyleName("ebBtn");
    btnCreate.addStyleName("ebBtn_color_green");
    btnCreate.addStyleName("create_button_icon");
    // The handler is attached only when the user holds the right, so for other users the button
    // has no click action; visibility is decided later by showListViewButtons and
    // showManageViewButtons.
    if (ClientAuthorizationManager
        .isAuthorized(new String[] { "MetadataConfiguration_Create" })) {
      btnCreate.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          clearErrors();
          MetadataConfigTab tab = tabs.get(selectedTab);
          tab.showCreatePanel();
        }
      });
    }
    btnCreate.setVisible(false);

    btnDelete = new ButtonWidget(myConstants.delete());
    btnDelete.removeStyleName("gwt-Button");
    btnDelete.addStyleName("ebBtn");
    btnDelete.addStyleName("delete_button_icon");
    // Delete is checked against the pair of rights View and Delete, the same pair
    // showListViewButtons uses for its visibility.
    if (ClientAuthorizationManager
        .isAuthorized(new String[] { "MetadataConfiguration_View",
            "MetadataConfiguration_Delete" })) {
      btnDelete.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          clearErrors();
          MetadataConfigTab tab = tabs.get(selectedTab);
          tab.deleteSelected();
        }
      });
    }
    btnDelete.setVisible(false);

    btnSave = new ButtonWidget(myConstants.save());
    btnSave.removeStyleName("gwt-Button");
    btnSave.addStyleName("ebBtn");
    btnSave.addStyleName("ebBtn_color_green");
    btnSave.addStyleName("save_button_icon");
    // Save and Cancel are gated on the Create right, like the Create button.
    if (ClientAuthorizationManager
        .isAuthorized(new String[] { "MetadataConfiguration_Create" })) {
      btnSave.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          clearErrors();
          MetadataConfigTab tab = tabs.get(selectedTab);
          tab.save();
        }
      });
    }
    btnSave.setVisible(false);

    btnCancel = new ButtonWidget(myConstants.cancel());
    btnCancel.removeStyleName("gwt-Button");
    btnCancel.addStyleName("ebBtn");
    if (ClientAuthorizationManager
        .isAuthorized(new String[] { "MetadataConfiguration_Create" })) {
      btnCancel.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          clearErrors();
          MetadataConfigTab tab = tabs.get(selectedTab);
          // Reloads the tab's table before switching the tab back to its list panel.
          tab.getTable().refresh();
          tab.showListPanel();
        }
      });
    }
    btnCancel.setVisible(false);

    // The first call creates the container with this tab, so the app type tab sits at index 0,
    // matching APPTYPE_TAB_INDEX.
    addTab(new AppTypeConfigTab(this), myConstants.appTypeTabName());
    addTab(new ContentAdvisoryConfigTab(this),
        myConstants.contentAdvisoryTabName());
    addTab(new GenreConfigTab(this), myConstants.genreTabName());
    addTab(new ProductConfigTab(this), myConstants.productTabName());
    addTab(new RatingConfigTab(this), myConstants.ratingTabName());
    addTab(new StudioConfigTab(this), myConstants.studioTabName());

    resizableTabContainer.addHeightOffsettingWidget(headerPanel);
    // Setup the Tab Event Handler
    MetadataConfigTabEventHandler handler = new MetadataConfigTabEventHandler();
    resizableTabContainer.addSelectionHandler(handler);
    // Selects the app type tab by its name, the same name passed to addTab.
    resizableTabContainer.selectTab(myConstants.appTypeTabName());
    verticalPanel.add(resizableTabContainer);

    return verticalPanel;
  }

  /**
   * Method to add tabs into the resizablecontainer
   * 
   * @param tab
   * @param tabname
   */
  protected void addTab(MetadataConfigTab tab, String tabname) {
    if (resizableTabContainer == null) {
      resizableTabContainer = new ResizableContainer(tab, tabname, null);
    } else {
      resizableTabContainer.addTab(tab, tabname);
    }
    tab.setTabName(tabname);
    tabs.add(tab);

  }

  /**
   * This method is to get the Index of the current selected tab
   * 
   * @return index of the tab
   */
  private int getSelectedTabIndex() {
    return selectedTab;
  }

  /**
   * This method is to get the name of the current selected tab
   * 
   * @return tabname of the currently selected tab
   */
  private String getSelectedTabName() {
    int index = getSelectedTabIndex();
    Widget widget = tabs.get(index);
    String tabName = null;
    if (widget instanceof MetadataConfigTab) {
      tabName = ((MetadataConfigTab) widget).getTabName();
    }
    return tabName;
  }

  /**
   * This method is to refresh the tab at the index
   * 
   * @param tabIndex
   */
  private void updateTab(int tabIndex) {
    Widget widget = tabs.get(tabIndex);
    if (widget instanceof MetadataConfigTab) {
      MetadataConfigTab tab = (MetadataConfigTab) widget;
      tab.refresh();
    }
  }

  /**
   * The name must match a tab, as setWidgetAnchor ensures, because the tab that getTab returns is
   * refreshed with no null check.
   */
  private void showTab(String tabName) {
    MetadataConfigTab tab = getTab(tabName);
    resizableTabContainer.selectTab(tabName);
    tab.refresh();
  }

  /**
   * Scans the tabs in the order they were added and returns the first one whose name equals
   * tabName exactly; it returns null when none match.
   */
  public MetadataConfigTab getTab(String tabName) {
    Iterator<MetadataConfigTab> iterator = tabs.iterator();
    MetadataConfigTab tab;
    while (iterator.hasNext()) {
      tab = iterator.next();
      if (tab.getTabName().equals(tabName)) {
        return tab;
      }
    }
    return null;
  }

  /**
   * Fire an event indicating that the view anchor has changed.
   */
  protected void fireViewAnchorChange() {

    // Retrieve the anchor from the view and create the event
    String anchor = getAnchor();
    ViewAnchorChangeEvent event = new ViewAnchorChangeEvent(anchor);

    // And fire the change event
    fireEvent((GwtEvent<?>) event);
  }

  /**
   * Private ChangeHandler for the TAB selection. This event is fired when a
   * Tab Widget on Top of the Tabpanel is selected
   * 
   */
  private class MetadataConfigTabEventHandler implements
      SelectionHandler<Integer> {

    @Override
    public void onSelection(SelectionEvent<Integer> event) {
      // This must come before fireViewAnchorChange, because getAnchor reads selectedTab to name
      // the tab.
      selectedTab = event.getSelectedItem();
      // keep the change view handler in sync with the actual widget with a
      // given anchor.
      fireViewAnchorChange();
      // The same four button instances are added to the newly selected tab on every selection, in
      // the order create, delete, save, cancel.
      resizableTabContainer.addButton(tabs.get(selectedTab).getTabName(),
          btnCreate);
      resizableTabContainer.addButton(tabs.get(selectedTab).getTabName(),
          btnDelete);
      resizableTabContainer.addButton(tabs.get(selectedTab).getTabName(),
          btnSave);
      resizableTabContainer.addButton(tabs.get(selectedTab).getTabName(),
          btnCancel);
      // Refresh the tab
      updateTab(event.getSelectedItem());
    }

  }

  /**
   * Method to set the error message on the resizable container
   * 
   * @param message
   */
  public void setError(String message) {
    // updateSize follows each message so the container can resize around the message area.
    resizableTabContainer.getMessageArea().setErrorMessage(message);
    resizableTabContainer.updateSize();
  }

  public void setWarning(String warning) {
    resizableTabContainer.getMessageArea().setInfoMessage(warning);
    resizableTabContainer.updateSize();
  }

  /**
   * The create and delete buttons are to be visible only when we are on the
   * list view.
   */
  public void showListViewButtons() {
    // Visibility is recomputed from the user's rights on each call, so a button stays hidden for
    // users without the matching right.
    btnCreate.setVisible(ClientAuthorizationManager
        .isAuthorized(new String[] { "MetadataConfiguration_Create" }));
    btnDelete.setVisible(ClientAuthorizationManager.isAuthorized(
        new String[] { "MetadataConfiguration_View",
            "MetadataConfiguration_Delete" }));
    btnCancel.setVisible(false);
    btnSave.setVisible(false);
  }

  /**
   * These two buttons are to be visible only when we are on the management view
   * (create / edit)
   */
  public void showManageViewButtons() {
    // Save and Cancel both follow the Create right.
    btnCreate.setVisible(false);
    btnDelete.setVisible(false);
    btnCancel.setVisible(ClientAuthorizationManager
        .isAuthorized(new String[] { "MetadataConfiguration_Create" }));
    btnSave.setVisible(ClientAuthorizationManager
        .isAuthorized(new String[] { "MetadataConfiguration_Create" }));
  }

  /**
   * Clears both the error and info messages; every button click calls this before acting on the
   * tab.
   */
  public void clearErrors() {
    resizableTabContainer.setErrorMessage(null);
    resizableTabContainer.setInfoMessage(null);
  }

}
