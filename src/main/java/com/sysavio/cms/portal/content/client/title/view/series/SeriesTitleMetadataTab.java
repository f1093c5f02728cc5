/*
 * Builds the series variant of the title metadata tab. The tab is a two-row grid for validation
 * output and an asset panel, placed above a control row of select, save, action, go and cancel
 * controls. The widgets are stored in fields inherited from TitleMetadataTab. initialize creates
 * every select and save button hidden and disabled. updateTabButtons later shows the set that fits
 * select mode, the read-only state and bulk editing, and disableTabButtons hides them all again.
 * Each button's click handler only forwards to an inherited action method, and the go button's
 * clicks go to a ButtonClickListener.
 */
package com.sysavio.cms.portal.content.client.title.view.series;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.sysavio.cms.portal.content.client.tab.list.goButton.ButtonClickListener;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleMetadata;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleMetadataTab;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.GridContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

public class SeriesTitleMetadataTab extends TitleMetadataTab {

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent {@link TitleView}
     */

    public SeriesTitleMetadataTab(TitleView parent) {
        super(parent);
    }

    /**
     * Initialize this tab's widgets.
     */

    @Override
    protected void initialize() {
        
        // Adds the dependent style name metadata to the tab container, giving it a dependent CSS
        // class based on its primary style name.
        getContainer().addStyleDependentName("metadata");
        
        // Grid of two rows by one column. The formatter calls below address cells as (row,
        // column), counting from 0.
        contentPanel = new GridContainer(2, 1);
        
        contentPanel.addStyleName("content-TitleMetadataTab-scrollContents");

        // first row is styled as the validation cell

        contentPanel.getCellFormatter().addStyleName(0,0, "content-TitleMetadataTab-validationCell");
        
        // blank panel in 2nd row, set initially
        
        contentPanel.setWidget(1, 0, new LabelWidget(""));
        
        // style cell so that this will be populated when loaded with data
                
        contentPanel.getCellFormatter().addStyleName(1,0, "content-TitleMetadataTab-assetPanelCell");
        
        // add buttons
        
        String selectText = getViewMessages().selectButton();
        // The select button and every save button start hidden and disabled; updateTabButtons is
        // what later reveals the ones that apply.
        selectButton = new ButtonWidget(selectText);
        selectButton.removeStyleName("gwt-Button");
        selectButton.addStyleName("ebBtn");
        selectButton.addStyleName("ebBtn_color_green");
        selectButton.addClickHandler(
                new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        mapClickedAction();
                    }
                });
        selectButton.setVisible(false);
        selectButton.setEnabled(false);
        
        String saveAllText = getViewMessages().saveAllButton();
        // Bulk-edit save buttons: updateTabButtons shows this one, saveAllAsDraftButton and
        // saveCurrentButton only when the title view's input is a bulk edit.
        saveAllButton = new ButtonWidget(saveAllText);
        saveAllButton.removeStyleName("gwt-Button");
        saveAllButton.addStyleName("ebBtn");
        saveAllButton.addStyleName("ebBtn_color_green");
        saveAllButton.addStyleName("save_button_icon");
        saveAllButton.addClickHandler(
                new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        saveAllClickedAction();
                    }
                });
        saveAllButton.setVisible(false);
        saveAllButton.setEnabled(false);
        
        String saveCurrentText = getViewMessages().saveAsCurrentStatusButton();
        saveCurrentButton = new ButtonWidget(saveCurrentText);
        saveCurrentButton.removeStyleName("gwt-Button");
        saveCurrentButton.addStyleName("ebBtn");
        saveCurrentButton.addStyleName("ebBtn_color_green");
        saveCurrentButton.addStyleName("save_button_icon");
        saveCurrentButton.addClickHandler(
                new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        saveCurrentClickedAction();
                    }
                });
        saveCurrentButton.setVisible(false);
        saveCurrentButton.setEnabled(false);

        String saveAllAsDraftText = getViewMessages().saveAllAsDraftButton();
        saveAllAsDraftButton = new ButtonWidget(saveAllAsDraftText);
        saveAllAsDraftButton.removeStyleName("gwt-Button");
        saveAllAsDraftButton.addStyleName("ebBtn");
        saveAllAsDraftButton.addStyleName("ebBtn_color_green");
        saveAllAsDraftButton.addStyleName("save_button_icon");
        saveAllAsDraftButton.addClickHandler(
                new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        saveAllAsDraftClickedAction();
                    }
                });
        saveAllAsDraftButton.setVisible(false);
        saveAllAsDraftButton.setEnabled(false);

        String saveText = getViewMessages().saveButton();
        // Single-title save buttons, which updateTabButtons shows only outside bulk edit.
        saveButton = new ButtonWidget(saveText);
        saveButton.removeStyleName("gwt-Button");
        saveButton.addStyleName("ebBtn");
        saveButton.addStyleName("ebBtn_color_green");
        saveButton.addStyleName("save_button_icon");
        saveButton.addClickHandler(
                new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        saveClickedAction();
                    }
                });
        saveButton.setVisible(false);
        saveButton.setEnabled(false);
        
        String saveAsDraftText = getViewMessages().saveAsDraftButton();
        saveAsDraftButton = new ButtonWidget(saveAsDraftText);
        saveAsDraftButton.removeStyleName("gwt-Button");
        saveAsDraftButton.addStyleName("ebBtn");
        saveAsDraftButton.addStyleName("ebBtn_color_green");
        saveAsDraftButton.addStyleName("save_button_icon");
        saveAsDraftButton.addClickHandler(
                new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        saveAsDraftClickedAction();
                    }
                });
        saveAsDraftButton.setVisible(false);
        saveAsDraftButton.setEnabled(false);
        
        String cancelText = getViewMessages().cancelButton();
        // Cancel is a local variable with no visibility or enabled state set. No method here can
        // hide it, so it stays in the control row in every mode.
        ButtonWidget cancelButton = new ButtonWidget(cancelText);
        
        cancelButton.removeStyleName("gwt-Button");
        cancelButton.addStyleName("ebBtn");
                
        cancelButton.addClickHandler(
                new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        cancelClickedAction();
                    }
                });

        // add the optional go button to perform the action selected on a listbox

        actionsListBox = new ListBoxWidget(false);
        // The parameter list boxes start hidden. The single-select one is handed to the
        // ButtonClickListener, while the multi-select one is only added to the row.
        parameterListBox = new ListBoxWidget(false);
        parameterListBox.setVisible(false);
        multiSelectParameterListBox = new ListBoxWidget(true);
        multiSelectParameterListBox.setVisible(false);
        goButton = new ButtonWidget(contentConstants.buttonGo());
        // The go button's clicks go to this listener. It is built with the action list box, the
        // single-select parameter list box, this tab and the service map.
        actionButtonHandler = new ButtonClickListener(actionsListBox, parameterListBox, this, getServiceMap());
        goButton.addClickHandler(actionButtonHandler);        
        goButton.removeStyleName("gwt-Button");
        goButton.addStyleName("ebBtn");
        goButton.addStyleName("ebBtn_color_darkBlue");
        goButton.addStyleName("next_button_icon");
                
        controlsContainer = new VerticalContainer();
        
        controlsContainer.addStyleName("content-TitleMetadataTab-buttonContainer");

        buttonContainer = new HorizontalContainer();
        
        buttonContainer.addStyleName("cms_button_container");

        // The order of these add calls is the left-to-right order of the control row, with cancel
        // last.
        buttonContainer.add(selectButton);
        buttonContainer.add(saveAllButton);
        buttonContainer.add(saveAllAsDraftButton);    
        buttonContainer.add(saveCurrentButton);    
        buttonContainer.add(saveButton);
        buttonContainer.add(saveAsDraftButton);
        buttonContainer.add(actionsListBox);
        buttonContainer.add(parameterListBox);
        buttonContainer.add(multiSelectParameterListBox);
        buttonContainer.add(goButton);    
        buttonContainer.add(cancelButton);
        
        controlsContainer.add(buttonContainer);

        // The content grid sits above the controls, and the controls are aligned to the bottom
        // left of their cell.
        mainContainer = new VerticalContainer();
        mainContainer.add(contentPanel);
        mainContainer.add(controlsContainer);
        
        mainContainer.setCellHorizontalAlignment(controlsContainer, HasHorizontalAlignment.ALIGN_LEFT);
        mainContainer.setCellVerticalAlignment(controlsContainer,  HasVerticalAlignment.ALIGN_BOTTOM);
                
        // populate container with blank label initially

        LabelWidget blankLabel = new LabelWidget();
        // Only a blank label is put into the tab container here; mainContainer is built but not
        // attached by this method.
        getContainer().setWidget(blankLabel);
    }    
    
    /**
     * Hides and disables the select button and all five save buttons. Cancel, go and the action
     * list boxes keep whatever state they had.
     */
    @Override
    protected void disableTabButtons() {

        selectButton.setVisible(false);
        selectButton.setEnabled(false);
        
        saveButton.setVisible(false);
        saveButton.setEnabled(false);
        saveAsDraftButton.setVisible(false);
        saveAsDraftButton.setEnabled(false);
        
        saveAllButton.setVisible(false);
        saveAllButton.setEnabled(false);
        saveAllAsDraftButton.setVisible(false);
        saveAllAsDraftButton.setEnabled(false);
        saveCurrentButton.setVisible(false);
        saveCurrentButton.setEnabled(false);
    }
    
    @Override
    protected void updateTabButtons(UITitleMetadata viewResults) {
        // only the select, save/save as draft, save all / save all as draft
        
        boolean readOnly = isReadOnly(viewResults);
        
        // Select mode comes from this tab's view input, while bulk editing is read from the title
        // view's input. Select shows only in select mode, and save buttons only outside it; none
        // of them show when read-only.
        boolean selectMode = getViewInput().isSelectButtonVisible();
        
        selectButton.setVisible(selectMode && !readOnly);
        selectButton.setEnabled(selectMode && !readOnly);
        
        // Example: bulk edit, not in select mode and not read-only shows save all, save all as
        // draft and save current, and hides select. saveButton and saveAsDraftButton are left as
        // they were, which is hidden after initialize or disableTabButtons.
        if (this.titleView.getInput().isBulkEdit()) {
            
            saveAllButton.setVisible(!selectMode && !readOnly);
            saveAllButton.setEnabled(!selectMode && !readOnly);
            saveAllAsDraftButton.setVisible(!selectMode && !readOnly);
            saveAllAsDraftButton.setEnabled(!selectMode && !readOnly);
            saveCurrentButton.setVisible(!selectMode && !readOnly);
            saveCurrentButton.setEnabled(!selectMode && !readOnly);
        }
        else {
            
            // Outside bulk edit only the single save pair changes, and the three bulk buttons keep
            // their earlier state.
            saveButton.setVisible(!selectMode && !readOnly);
            saveButton.setEnabled(!selectMode && !readOnly);
            saveAsDraftButton.setVisible(!selectMode && !readOnly);
            saveAsDraftButton.setEnabled(!selectMode && !readOnly);
        }
    }    
}
