/*
 * Shows a title's metadata as an editable asset tree and saves it through the view service, as a
 * normal save, a draft, a bulk save across several titles, or a save that first searches for
 * metadata enhancement. initialize builds every widget once; refreshTab then loads metadata
 * asynchronously, and handleGetTitleMetadataSuccess builds an AssetPanel, stores currentTitle,
 * assetInfo and currentSpecification, and sets button states. Save clicks run performSaveAction,
 * which validates, copies the edited root asset into a new UITitle and sends it to one of the
 * create, update, draft, batch or enhancement calls. Their callbacks end in shared success and
 * failure handlers. The tab's container swaps among mainContainer, a loading label, the preview
 * widget, the deconflict widget and the compare view. The preview and compare flows share
 * compareView, lastRequest and lastRulePreviewRequest.
 */
package com.sysavio.cms.portal.content.client.title.view.metadata;

import com.ericsson.cms.me.client.model.DeconflictMode;
import com.ericsson.cms.me.client.view.metadatadeconflict.MetadataDeconflictCallback;
import com.ericsson.cms.me.client.view.metadatadeconflict.MetadataDeconflictWidget;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.ContentComponent;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.model.UiServiceItem;
import com.sysavio.cms.portal.content.client.tab.list.actionlist.ActionListDataProvider;
import com.sysavio.cms.portal.content.client.tab.list.actionlist.ServiceMap;
import com.sysavio.cms.portal.content.client.tab.list.goButton.ButtonClickListener;
import com.sysavio.cms.portal.content.client.title.model.UIActionTitle;
import com.sysavio.cms.portal.content.client.title.model.UIMetadataEnhInfo;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleMetadata;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessageType;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFilePath;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewRequest;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewResponse;
import com.sysavio.cms.portal.content.client.title.model.rules.TitleSavePreviewRequest;
import com.sysavio.cms.portal.content.client.title.service.ICategoryTitleService;
import com.sysavio.cms.portal.content.client.title.service.ICategoryTitleServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService;
import com.sysavio.cms.portal.content.client.title.service.IRulesPreviewServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.ReadDeletedTitleException;
import com.sysavio.cms.portal.content.client.title.service.TitleValidationUIException;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.HtmlorXmlDisplayHelper;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewMessageCache;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeEvent;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetPanel;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;
import com.sysavio.cms.portal.content.client.title.view.compare.ITitleCompareViewController;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareView;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.cms.portal.content.client.title.view.preview.TitlePreviewWidget;
import com.sysavio.cms.portal.content.client.title.view.preview.TitlePreviewWidgetInput;
import com.sysavio.cms.portal.content.client.title.view.rules.I18nRulesPreviewMessages;
import com.sysavio.cms.portal.content.client.util.ValidationFailedDescriptionTranslator;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecificationListItem;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleActionService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.TitleListActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;
import com.sysavio.neptune.widgettoolkit.client.application.ClientAuthorizationManager;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.application.ServiceLoader;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.CheckBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.GridContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Tab to show metadata
 */
public class TitleMetadataTab extends TitleViewTab implements IView {

    /**
     * From values that goToMetadataTabFromTemplate writes into the history token.
     * refreshTitleMetadata compares them, ignoring case, to pick the info message shown once a
     * template conflict resolution has ended.
     */
    private static final String TEMPLATE_CANCEL = "TemplateCancel";
    private static final String TEMPLATE_DONT_ENHANCE = "TemplateDontEnhance";
    private static final String TEMPLATE_CONFIRM = "TemplateConfirm";

    /**
     * Literal button texts set by setButtonTextToAssociate and setButtonTextToDisassociate. They
     * replace the localized label the associate button gets when it is built, once the first
     * metadata load of a type 2 specification sets the label.
     */
    private static final String LBL_ASSOCIATE = "Associate";
    private static final String LBL_DISASSOCIATE = "Disassociate";

    /**
     * The service for operations related to category titles.
     */
    private ICategoryTitleServiceAsync categoryTitleService = GWT.create(ICategoryTitleService.class);

    /**
     * Whether current site is licensed for category management.
     */
    private boolean isLicensedForCategoryManagement;

    /**
     * Whether current has permission to enhance title metadata.
     */
    private boolean hasMetadataEnhancementPermission;

    /**
     * A flag indicates whether the title (only for category title) has been associated with
     * a category.
     */
    private boolean isCategoryTitleAssociated = false;

    /**
     * Title last loaded or saved, set in handleGetTitleMetadataSuccess; in bulk edit it is an
     * empty UITitle. Saving copies its content class, partner and overview, and doAssociate,
     * getSeletedRecordIds and getInputToExecution read its id or overview, so these need a
     * completed load first.
     */
    private UITitle currentTitle;

    /**
     * Main view container
     */
    protected VerticalContainer mainContainer;

    /**
     * Main content panel
     */
    protected GridContainer contentPanel;

    /**
     * The list of all asset widgets.
     */
    protected AssetPanel assetPanel;

    /**
     * The panel which contains tab specific controls
     */
    protected VerticalContainer controlsContainer;

    /**
     * Meta data enhancement related container.
     */
    protected HorizontalContainer enhMetaContainer;

    /**
     * The panel which contains buttons
     */
    protected HorizontalContainer buttonContainer;

    /**
     * The action buttons listener.
     */
    protected ButtonClickListener actionButtonHandler;

    /**
     * Select button
     */
    protected ButtonWidget selectButton;

    /**
     * The Save button
     */
    protected ButtonWidget saveButton;

    /**
     * Save as Draft button
     */
    protected ButtonWidget saveAsDraftButton;
    
    /**
     * Save All button in bulk edit mode
     */
    protected ButtonWidget saveAllButton;
    
    /**
     * Save All as Draft button in bulk edit mode
     */
    protected ButtonWidget saveAllAsDraftButton;
    
    /**
     * Save as Current Status button in bulk edit mode
     */
    protected ButtonWidget saveCurrentButton;
    
    /**
     * The preview button
     */
    protected ButtonWidget previewButton;

    /**
     * The associate button (visible only when viewing category title)
     */
    protected ButtonWidget associateButton;

    /**
     * The "Go" button for action selection.
     */
    protected ButtonWidget goButton;

    /**
     * Meta data enhancement check box.
     */
    protected CheckBoxWidget enhOnSaveCheck;
    /**
     * Meta data enhancement check box label.
     */
    protected LabelWidget enhOnSaveLabel;

    /**
     * The list of actions.
     */
    protected ListBoxWidget<String> actionsListBox;

    /**
     * The list of service parameters.
     */
    protected ListBoxWidget<String> parameterListBox;

    /**
     * The multi-selection list of service parameters.
     */
    protected ListBoxWidget<String> multiSelectParameterListBox;
    
    /**
     * Root asset tree shown by assetPanel. It is null until the first successful load, and save
     * and preview return early while it or its asset is null.
     */
    private AssetTree.AssetInfo assetInfo = null;
    /**
     * Specification from the last load. It is cleared at the start of each refresh and passed back
     * in by handleSaveTitleSuccess, so the panel rebuilt after a save uses the same asset
     * definitions.
     */
    private UIAssetSpecification currentSpecification = null;
    /**
     * File paths handed to every new AssetPanel. refreshTitleMetadata sets it to null before each
     * load.
     */
    private List<UIAssetFilePath> filePaths = null;

    /**
     * Window resize registration, made in onLoad and removed in onUnload, so resize handling lasts
     * only while the tab is attached.
     */
    private HandlerRegistration windowRegistration = null;

    /**
     * The tab name
     */
    public static final String TAB_NAME = "Metadata";

    protected static final String STYLE_SCROLL_CONTAINER = "content-TitleMetadataTab-scrollContainer";
    protected static final String STYLE_SCROLL_CONTENTS = "content-TitleMetadataTab-scrollContents";
    protected static final String STYLE_BUTTON_CONTAINER = "content-TitleMetadataTab-buttonContainer";
    protected static final String STYLE_VALIDATION_CELL = "content-TitleMetadataTab-validationCell";
    protected static final String STYLE_ASSETPANEL_CELL = "content-TitleMetadataTab-assetPanelCell";
    protected static final String STYLE_ASSET_PANEL = "content-TitleMetadataTab-assetPanel";
    protected static final String STYLE_LOADING_LABEL = "content-TitleMetadataTab-loadingMessage";
    /**
     * Error code of validation messages raised by rule checks. canSaveAsDraft treats a failure
     * made up only of these codes as one that saving as a draft can get past.
     */
    protected static final String RULES_VIOLATION = "RULES_VIOLATION";

    /**
     * Rule preview texts and the rules preview service used by the compare flows.
     */
    private I18nRulesPreviewMessages ruleMessages = new I18nRulesPreviewMessages("content");
    private IRulesPreviewServiceAsync rulesService = GWT.create(IRulesPreviewService.class);
    /**
     * Compare view shared by both previewAllActiveRules overloads and the four compare methods.
     * Each overload replaces it with a new view.
     */
    private TitleCompareView compareView;
    /**
     * Request for the save-path rule preview. compareDiff and compareXml resend it, and
     * onSpecChanged and setSpecName change its specName in place.
     */
    private TitleSavePreviewRequest lastRequest;
    /**
     * Request for the template-path rule preview, resent by compareDiffTemplate and
     * compareXmlTemplate. Its specName is changed the same way as lastRequest's.
     */
    private RulePreviewRequest lastRulePreviewRequest;
    /**
     * Last deconflict widget shown. The compare views' cancel puts it back in the container, so it
     * must be set before a compare view is opened.
     */
    private MetadataDeconflictWidget deconflictWidget;
    
    //List Action based on Items
    private I18nContentMessages messages = new I18nContentMessages();
    /**
     * Set by the action change handler when the chosen service is the run-target-sites service.
     * The asynchronous parameter fetch reads it later to decide which box to fill.
     */
    boolean useMultiSelectParameters = false;
    /**
     * Created on first use by getServiceMap and getServiceLoader, not in the constructor.
     */
    ServiceMap serviceMap;
    ServiceLoader serviceLoader;
    
    /**
     * Rewrites each validation message text before display, in addValidationMessages.
     */
    private ValidationFailedDescriptionTranslator validationFailedDescTranslator = new ValidationFailedDescriptionTranslator();

	
    /**
     * Only passes the parent view on. The widgets are built later in initialize, which must run
     * before any refresh or button update touches them.
     */
    public TitleMetadataTab(TitleView parent) {
        super(parent);
    }

    /**
     * Builds the whole widget tree once. Permission and license flags are read before the buttons
     * are made because they decide whether the associate button exists and whether the enhancement
     * box is added. Every save, select and preview button starts hidden and disabled until
     * updateTabButtons runs after a load.
     */
    @Override
    protected void initialize() {
        // add the content
    	
        getContainer().addStyleDependentName("metadata");

        // Single-cell grid. The placeholder label below is replaced by the AssetPanel in
        // handleGetTitleMetadataSuccess.
        contentPanel = new GridContainer(1, 1);
        contentPanel.addStyleName(STYLE_SCROLL_CONTENTS);
        // put something in the content panel to prevent it from collapsing when it is empty the first time refreshed
        // This widget should be replaced by the AssetPanel after refresh completes
        contentPanel.setWidget(0, 0, new LabelWidget(""));
        contentPanel.getCellFormatter().addStyleName(0, 0, STYLE_ASSETPANEL_CELL);

        // Enhancement permission is checked once here. It later decides whether the enhancement
        // box is added, whether the check box is shown, and whether a workflow DECONFLICT request
        // can open the conflict widget.
        hasMetadataEnhancementPermission = ClientAuthorizationManager.isAuthorized(new String[]{"MetadataEnhancement_Enhance"});
        NeptuneApplication application = NeptuneApplication.getApplication();
        ContentComponent component = application.getComponent(ContentComponent.class);
        // When this is false associateButton is never created and stays null, so every later use
        // of it sits behind the same flag.
        isLicensedForCategoryManagement = component.isLicensedForCategoryManagement();

        enhOnSaveCheck = new CheckBoxWidget();
        enhOnSaveCheck.addStyleName("MECheck");
        enhOnSaveLabel = new LabelWidget(getViewMessages().enhanceOnSaveCheck());
        enhOnSaveLabel.addStyleName("MELabel");
        enhMetaContainer = new HorizontalContainer();
        enhMetaContainer.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        enhMetaContainer.add(enhOnSaveCheck);
        enhMetaContainer.add(enhOnSaveLabel);

        // The enhancement check box and its label start hidden and disabled. Only updateTabButtons
        // shows them, for single-title editing.
        enhOnSaveCheck.setVisible(false);
        enhOnSaveCheck.setEnabled(false);
        enhOnSaveLabel.setVisible(false);

        // build select button, the button is only enabled when the title view is opened in select mode
        String selectText = getViewMessages().selectButton();
        // The select button sends the asset selected in the panel to the workflow through
        // mapClickedAction. It is shown only in select mode.
        selectButton = new ButtonWidget(selectText);
        selectButton.removeStyleName("gwt-Button");
        selectButton.addStyleName("ebBtn");
        selectButton.addStyleName("ebBtn_color_green");
        selectButton.addClickHandler(new ClickHandler() {
        	   public void onClick(ClickEvent event) {
                   mapClickedAction();
               }
        });
        selectButton.setVisible(false);
        selectButton.setEnabled(false);
        
        // Save All Button in Bulk Edit mode
        String saveAllText = getViewMessages().saveAllButton();
        // Save All uses the same flags as Save, (false, false). What makes it a batch save is the
        // bulk-edit state of the view input, checked in performSaveActionInternally.
        saveAllButton = new ButtonWidget(saveAllText);
        saveAllButton.removeStyleName("gwt-Button");
        saveAllButton.addStyleName("ebBtn");
        saveAllButton.addStyleName("ebBtn_color_green");
        saveAllButton.addStyleName("save_button_icon");
        saveAllButton.addClickHandler(new ClickHandler() {
        	   public void onClick(ClickEvent event) {
                saveAllClickedAction();
               }
        });
        saveAllButton.setVisible(false);
        saveAllButton.setEnabled(false);
        
        // Save Current Button in Bulk Edit mode
        String saveCurrentText = getViewMessages().saveAsCurrentStatusButton();
        // Save as Current Status is the only path that passes currentState as true into the batch
        // update.
        saveCurrentButton = new ButtonWidget(saveCurrentText);
        saveCurrentButton.removeStyleName("gwt-Button");
        saveCurrentButton.addStyleName("ebBtn");
        saveCurrentButton.addStyleName("ebBtn_color_green");
        saveCurrentButton.addStyleName("save_button_icon");
        saveCurrentButton.addClickHandler(new ClickHandler() {
        	   public void onClick(ClickEvent event) {
        		   saveCurrentClickedAction();
               }
        });
        saveCurrentButton.setVisible(false);
        saveCurrentButton.setEnabled(false);
        
        // Save All as Draft Button in Bulk Edit mode
        String saveAllAsDraftText = getViewMessages().saveAllAsDraftButton();
        saveAllAsDraftButton = new ButtonWidget(saveAllAsDraftText);
        saveAllAsDraftButton.removeStyleName("gwt-Button");
        saveAllAsDraftButton.addStyleName("ebBtn");
        saveAllAsDraftButton.addStyleName("ebBtn_color_green");
        saveAllAsDraftButton.addStyleName("save_button_icon");
        saveAllAsDraftButton.addClickHandler(new ClickHandler() {
        	   public void onClick(ClickEvent event) {
                saveAllAsDraftClickedAction();
               }
        });
        saveAllAsDraftButton.setVisible(false);
        saveAllAsDraftButton.setEnabled(false);
        
        // build save button, the button is only visible when the title is editable
        String saveText = getViewMessages().saveButton();
        // Save and Save as Draft appear only in single-title mode. Save All and its two siblings
        // appear only in bulk edit; updateTabButtons never shows both groups.
        saveButton = new ButtonWidget(saveText);
        saveButton.removeStyleName("gwt-Button");
        saveButton.addStyleName("ebBtn");
        saveButton.addStyleName("ebBtn_color_green");
        saveButton.addStyleName("save_button_icon");
        saveButton.addClickHandler(new ClickHandler() {
     	   public void onClick(ClickEvent event) {
             saveClickedAction();
            }
     });
        saveButton.setVisible(false);
        saveButton.setEnabled(false);

        // build save as draft button, the button is only visible when the title is editable
        String saveAsDraftText = getViewMessages().saveAsDraftButton();
        saveAsDraftButton = new ButtonWidget(saveAsDraftText);
        saveAsDraftButton.removeStyleName("gwt-Button");
        saveAsDraftButton.addStyleName("ebBtn");
        saveAsDraftButton.addStyleName("ebBtn_color_green");
        saveAsDraftButton.addStyleName("save_button_icon");
        saveAsDraftButton.addClickHandler(new ClickHandler() {
      	   public void onClick(ClickEvent event) {
               saveAsDraftClickedAction();
              }
      });
        saveAsDraftButton.setVisible(false);
        saveAsDraftButton.setEnabled(false);

        // build cancel button
        String cancelText = getViewMessages().cancelButton();
        // The cancel button is local and is never hidden or disabled by disableTabButtons or
        // updateTabButtons.
        ButtonWidget cancelButton = new ButtonWidget(cancelText);
        cancelButton.removeStyleName("gwt-Button");
        cancelButton.addStyleName("ebBtn");
        cancelButton.addClickHandler(new ClickHandler() {
       	   public void onClick(ClickEvent event) {
                cancelClickedAction();
               }
       });
        
        // only category title content class has the associate / disassociate button, and it is only visible if the
        // environment is licensed for category management
        if (isLicensedForCategoryManagement) {
            // Built only with a category management license. Its label and icon are switched later
            // by the associate state read at load.
            associateButton = new ButtonWidget(contentConstants.buttonAssociate());
            associateButton.removeStyleName("gwt-Button");
            associateButton.addStyleName("ebBtn");
            associateButton.addStyleName("associate_button_icon");
            associateButton.addClickHandler(new ClickHandler() {
     	   public void onClick(ClickEvent event) {
              associateClickedAction();
             }
           });
        }

        // build the edit preview button, this button is only visible when the title is editable
        String previewText = getViewMessages().previewButton();
        // Preview shows the unsaved asset tree in a TitlePreviewWidget. It is enabled for every
        // single-title load and hidden in bulk edit.
        previewButton = new ButtonWidget(previewText);
        previewButton.removeStyleName("gwt-Button");
        previewButton.addStyleName("ebBtn");
        previewButton.addStyleName("preview_button_icon");
        previewButton.addClickHandler(new ClickHandler() {
       	   public void onClick(ClickEvent event) {
                previewClickedAction();
               }
       });

        // The action list has two parameter boxes, single-select and multi-select. Both start
        // hidden, and the action change handler shows at most one of them.
        actionsListBox = new ListBoxWidget(false);
        parameterListBox = new ListBoxWidget(false);
        parameterListBox.setVisible(false);
        multiSelectParameterListBox = new ListBoxWidget(true);
        multiSelectParameterListBox.setVisible(false);
        goButton = new ButtonWidget(contentConstants.buttonGo());
        // The listener starts out reading the single-select box. The change handler in
        // buildActionsListWidgets swaps in the multi-select box for the target-sites service.
        actionButtonHandler = new ButtonClickListener(actionsListBox,
                parameterListBox,
                this,
                getServiceMap());
        goButton.addClickHandler(actionButtonHandler);
        goButton.removeStyleName("gwt-Button");
        goButton.addStyleName("ebBtn");
        goButton.addStyleName("ebBtn_color_darkBlue");
        goButton.addStyleName("next_button_icon");


        // assemble the content panel and buttons
        controlsContainer = new VerticalContainer();
        controlsContainer.addStyleName(STYLE_BUTTON_CONTAINER);
        buttonContainer = new HorizontalContainer();
        buttonContainer.addStyleName("cms_button_container");

        // Buttons are added in display order. The category button goes in only when licensed
        // because otherwise it is null.
        buttonContainer.add(selectButton);
        buttonContainer.add(saveAllButton);
        buttonContainer.add(saveAllAsDraftButton);
        buttonContainer.add(saveCurrentButton);
        buttonContainer.add(saveButton);
        buttonContainer.add(saveAsDraftButton);
        if (isLicensedForCategoryManagement) {
            buttonContainer.add(associateButton);
        }
        buttonContainer.add(previewButton);
        // Without enhancement permission the enhancement box is never added, so the check box
        // exists and can be ticked in code but is never on screen.
        if (hasMetadataEnhancementPermission) {
            controlsContainer.add(enhMetaContainer);
        }
        buttonContainer.add(actionsListBox);
        buttonContainer.add(parameterListBox);
        buttonContainer.add(multiSelectParameterListBox);
        buttonContainer.add(goButton);
        buttonContainer.add(cancelButton);
        controlsContainer.add(buttonContainer);
        // mainContainer stacks the scrolling content above the controls. The tab container
        // switches back to it after loading, preview or deconfliction.
        mainContainer = new VerticalContainer();
        mainContainer.add(contentPanel);
        mainContainer.add(controlsContainer);
        mainContainer.setCellHorizontalAlignment(controlsContainer, HasHorizontalAlignment.ALIGN_LEFT);
        mainContainer.setCellVerticalAlignment(controlsContainer, HasVerticalAlignment.ALIGN_BOTTOM);

        // Set a blank temporary main content
        LabelWidget blankLabel = new LabelWidget();
        // A blank label fills the tab until it is selected while fresh or until metadata arrives.
        getContainer().setWidget(blankLabel);
    }
    
    /**
     * Fills the action list with the title services that suit a site or series title and selects
     * the default. It also registers the handler that fetches parameters for each newly chosen
     * action. handleSaveTitleSuccess calls it after a title is created.
     */
    public void buildActionsListWidgets(boolean isSiteTitle, boolean isSeriesTitle){

    	// The provider gets the service interface, the service loader, the series flag, a fixed
    	// false and the site flag, in that order.
    	ActionListDataProvider<ITitleService> listItemProvider =
    	        new ActionListDataProvider<ITitleService>(ITitleService.class, 
    	        										getServiceLoader(),
    	        										isSeriesTitle, 
    	        										false, 
    	        										isSiteTitle);

    	// iterate all service details from the ServiceLoader and add to the action window
    	if(actionsListBox != null){
    		actionsListBox.clear();
    	}
    	// Each entry shows the service name and stores its class name as the value.
    	for (UiServiceItem item : listItemProvider.getItems(getServiceMap())) {
    		actionsListBox.addItem(item.getName(), item.getClassName());
    	}
    	
    	// select the default action
		actionsListBox.setSelectedIndex(
				listItemProvider.getSelectedItemIndex(getServiceMap(), new ViewInput()));

		//Get the selected item and start to setup the Service parameters
		String displayName = actionsListBox.getItemText(actionsListBox.getSelectedIndex());
		
		//clean up parameter window and reset 'Run' button
		if(displayName.trim().isEmpty()){
			// A blank default entry means no action is chosen, so the empty entry is selected, the
			// single-select parameter box is cleared and hidden, and Go is disabled.
			setWidgetsForNoAction();			
		}
		
	    //set event handler
	    actionsListBox.addChangeHandler(
	    		new ActionChangeHandler(actionButtonHandler){

					// The parameter boxes are hidden and Go is disabled before the asynchronous
					// fetch. Go is enabled again only when the fetch succeeds, so it can't run
					// with parameters from the previously chosen action.
					@Override
					public void onChange(ChangeEvent event) {
						//reset parameters windows and disable the Go button
						parameterListBox.setVisible(false);
						multiSelectParameterListBox.setVisible(false);
						goButton.setEnabled(false);
				
						int selectedIndex = actionsListBox.getSelectedIndex();  	
	                    String displayName = actionsListBox.getItemText(selectedIndex);
	    	    
	                    //clean up parameter window and reset 'Run' button
					    if(displayName.trim().isEmpty()){
					    	// A blank entry ends the handling here, with no parameter fetch and Go
					    	// left disabled.
					    	setWidgetsForNoAction();
			    			return;
			    		}
			    			    
	                    //get the service reference from service map
	                    ITitleActionService selectedAction = getServiceMap().getService(displayName);

	                    //register the correct parameter box based on item
	            		if (selectedAction.getName().equals(contentConstants.runTargetSitesServiceName())) {
	            			// The target-sites service takes several parameter values, so the
	            			// listener is pointed at the multi-select box. All other services use
	            			// the single-select box.
	            			useMultiSelectParameters = true;
	            			actionButtonHandler.setParameterList(multiSelectParameterListBox);
	            		} else {
	            			useMultiSelectParameters = false;
	            			actionButtonHandler.setParameterList(parameterListBox);
	            		}
	           		    
	                    //setup the parameters from selected service
	                    selectedAction.getServiceParameters(getInputToExecution(), new NeptuneAsyncCallback<List<String>>() {
	                    	
	                        // On a failed fetch both boxes stay hidden, Go stays disabled from the
	                        // reset above, and the error goes to the error panel.
	                        @Override
							public void onNeptuneFailure(Throwable caught) {
	                        	parameterListBox.setVisible(false);
	                        	multiSelectParameterListBox.setVisible(false);
	                            final String error = caught.getLocalizedMessage();
	                            String message = getViewMessages().activityFetchFailure(error);
	                            showErrorPanel(message);
	                        }

	                        // A null result leaves both boxes hidden but still enables Go, so the
	                        // action can run without parameters.
	                        public void onNeptuneSuccess(List<String> result) {
	                        
	                            if (result != null) {
	                         	//populate the parameters listbox
	                                if(!useMultiSelectParameters){
	                                   setParameterList(parameterListBox,result);
	                                   parameterListBox.setVisible(true);
	                                   multiSelectParameterListBox.setVisible(false);
	                                } else {
	                                   setParameterList(multiSelectParameterListBox,result);
	                                   parameterListBox.setVisible(false);
	                                   multiSelectParameterListBox.setVisible(true);
	                                }
	                            }
	                            goButton.setEnabled(true);//enable the Go button
	                        }
	                        
	                        // Fills a box after clearing it. A string without the separator is
	                        // both the label and the value. Example: "SiteAParamSeparator17"
	                        // splits into label "SiteA" and value "17", while "Plain" gives label
	                        // and value "Plain".
	                        final void setParameterList(ListBoxWidget<String> listBox, List<String> parameters) {
	                       	 listBox.clear();
	                       	 for (String p : parameters) {
	                                String name = p;
	                                String value = p;
	                                if(p != null && p.contains("ParamSeparator")){
	                                	String[] pArray = p.split("ParamSeparator");
	                                	// If the separator starts the string, split gives an empty
	                                	// first part, so "ParamSeparatorX" gives label "" and
	                                	// value "X". The length checks keep the defaults when a
	                                	// part is missing.
	                                	if(pArray.length > 0) name = pArray[0];
	                                	if(pArray.length > 1) value = pArray[1];
	                                }
	                                listBox.addItem(name,value);
	                               }
	                           }
	                    });
						
					}//end event handler
		    	}//end ActionChangeHandler
		    );
    }
    
    /**
     * Only the action list and Go follow the flag. Both parameter boxes are hidden whatever the
     * flag is, and the single-select box is emptied.
     */
    public void setWidgetsVisibility(boolean visible){
    	actionsListBox.setVisible(visible);
  	   	goButton.setVisible(visible);

  	    multiSelectParameterListBox.setVisible(false);
  	    parameterListBox.clear();
		parameterListBox.setVisible(false);

    }
    
    /**
     * Puts the action controls back to no action chosen. It selects the empty entry, so that entry
     * must exist in the list.
     */
    final void setWidgetsForNoAction(){   
		actionsListBox.setSelectedItem("");
		parameterListBox.clear();
		parameterListBox.setVisible(false);
        goButton.setEnabled(false);
    }
	
	
	/**
     * Update the scroll container size so that only the content is scrolled
     *
     */
    private void updateScrollContainerSize() {
        // Sizing is done by the asset panel itself, so this just asks it to recompute.
        updateAssetPanelHeight();
    }

    /**
     * Replaces the whole tab content with a loading label. mainContainer stays built and is put
     * back by handleGetTitleMetadataSuccess, or left out if the load fails and an error panel
     * shows instead.
     */
    private void showLoadingMessage() {
        String message = getViewMessages().metadataLoading();
        LabelWidget label = new LabelWidget(message);
        label.addStyleName(STYLE_LOADING_LABEL);
        getContainer().setWidget(label);
    }

    /**
     * Trigger refresh the content of the tab. 
     *
     */
    @Override
    public void refreshTab() {
        // The busy indicator turned on here is turned off by handleGetTitleMetadataSuccess or
        // handleGetTitleMetadataFailure when the asynchronous load ends.
        showBusyIndicator();
        showLoadingMessage();
        refreshTitleMetadata();
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();

        // Any message left by another tab is cleared on selection. A stale tab keeps showing its
        // loading label until its refresh restores mainContainer.
        titleView.showMessage(null);
        // Only switch to the main content view if the tab isn't stale.
        // If it is stale, it will display the loading message 
        if( !isStale() ) {
            getContainer().setWidget(mainContainer);
            
        }
        updateScrollContainerSize();
    }
    
    @Override
    protected void onLoad() {
        // Resizing the window resizes the asset panel, so only the content scrolls while the
        // controls stay in view.
        super.onLoad();
        
        // hook up to the window resize event
        windowRegistration = Window.addResizeHandler(new ResizeHandler() {

            @Override
            public void onResize(ResizeEvent event) {
                updateScrollContainerSize();
                
            }
        });
    }

    @Override
    protected void onUnload() {
        // remove the resize handler
        windowRegistration.removeHandler();
        // Clearing the field after removal keeps a later onLoad from reusing a dead registration.
        windowRegistration = null;
        
        super.onUnload();
    }

    /**
     * Handles a click on the Save All button
     *
     */
    protected void saveAllClickedAction() {   
    	 // Batch saving is chosen by the bulk-edit input, not by the button. Save All and Save
    	 // therefore pass the same flags.
    	 performSaveAction(false, false);
    }
    
    /**
     * Handles a click on the Save All As Drafts button
     *
     */
    protected void saveAllAsDraftClickedAction() {   
    	 performSaveAction(true, false);
    }
    
    /**
     * Handles a click on the Save Current button
     *
     */
    protected void saveCurrentClickedAction() {   
    	 // Only this button asks the batch update to keep each title's current status; the other
    	 // bulk buttons pass false.
    	 performSaveAction(false, true);
    }
        
    /**
     * Handles a Save button being clicked
     *
     */
    protected void saveClickedAction() {   
    	 performSaveAction(false, false);
    }

    /**
     * Handles a Save as Drafts button being clicked
     *
     */
    protected void saveAsDraftClickedAction() {   
        performSaveAction(true, false);
    }

    /**
     * We are going to show a busy indicator immediately on Save.  After that we are going to
     * invoke performSaveActionInternally in the next event loop cycle to give the browser a chance
     * to paint the busy indicator.
     * @param draft
     * @param currentState
     */
    private void performSaveAction(final boolean draft, final boolean currentState) {
        // The busy indicator is shown right away and the real work is deferred one event cycle, so
        // the browser paints the indicator before validation and request building, which can be
        // slow, begin.
        showBusyIndicator();
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                performSaveActionInternally(draft, currentState);
            }
        });
    }

    
    /**
     * Handles a Save button being clicked
     *
     */
    private void performSaveActionInternally(boolean draft, boolean currentState) {
        // Order of work: clear messages, check that a root asset exists, run client-side
        // validation, build the title to send, then pick one server call from new or existing,
        // bulk, draft and enhancement. Every early return hides the busy indicator itself, and
        // every server path hides it in its callbacks.
        TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
        validationViewInput.setMetadataTab(this);
    	titleView.showMessage(null);
        updateAssetPanelHeight();
        
        // Without a loaded asset tree nothing is saved and no message is shown.
        if( assetInfo == null || assetInfo.getAsset() == null ) {
            // if there is no root asset, just return
            hideBusyIndicator();
            return;
        }
        
        boolean isBulkEdit = getViewInput().isBulkEdit();
        List<AssetValidationMessage> messages = validationViewInput.getAssetValidationMessages();
        // Client-side validation runs only for single titles. In bulk edit the list stays empty
        // and any errors come back from the server in the batch failure handler.
        if (assetPanel != null && !isBulkEdit) {
            messages.addAll(assetPanel.validate(draft));
        }
        // if has validation error, show message
        if (messages.size() > 0) {
        	// Headings differ by mode: bulk edit uses the bulk failure texts and single edit uses
        	// the save validation texts. The message list added above is shown with them.
        	String feedbackMessage = isBulkEdit ? getViewMessages().titleBulkEditFailureMessage() : 
        		getViewMessages().titleSaveValidationFailureMessage();
            // modify the validation message
            validationViewInput.setErrorHeader(feedbackMessage);
            String errorMessage = !isBulkEdit ? 
            		getViewMessages().titleValidationFailureHeading() :
            		getViewMessages().titleValidationBulkFailureHeading();
            validationViewInput.setErrorHeader(errorMessage);
            titleView.showMessage(validationViewInput);
            updateAssetPanelHeight();
            hideBusyIndicator();
            return;
        }

        // A fresh UITitle carries only the content class, partner, overview, id and the edited
        // root asset from assetInfo. So the server gets the tree as edited in the panel, not the
        // metadata stored in currentTitle.
        final UITitle title = new UITitle();
        title.setContentClassId(currentTitle.getContentClassId());
        title.setPartnerId(currentTitle.getPartnerId());
        title.setOverview(currentTitle.getOverview());
        title.setMetadata(new UITitleMetadata());
        // The id comes from the view input. Null means a new title or a bulk edit; both are
        // handled in the branch below.
        title.setId(getViewInput().getTitleId());
        title.getMetadata().setRootAsset(assetInfo.getAsset());
        boolean enhMetadata = false;
        // Enhancement applies only when the check box is ticked. Drafts skip it because the draft
        // branches are tested first.
        if (enhOnSaveCheck != null) {
            enhMetadata = enhOnSaveCheck.getValue();
        }
        // for new title or bulk edit
        if (title.getId() == null) {
            // For a null id the order is bulk, then draft, then enhancement, then plain create.
            // Example: a new title saved as a draft with the box ticked goes to createTitleAsDraft
            // and no enhancement search runs.
            if (titleView.getInput().isBulkEdit()) {
            	List<Long> titleIds = titleView.getInput().getOrderedBulkEditTitleIds();
            	batchUpdateTitleMetadata(title, titleIds, draft, currentState);
    		} else	if (draft) {
                createTitleAsDraft(title);
            } else if (enhMetadata) {
                searchForMetadataEnhancement(title, true, null, null, null);
            } else {
                createTitle(title, null);
            }
            return;
        }

        // for existing title
        if (draft) {
            // Existing titles follow the same order without the bulk branch. Drafts are saved
            // without the workflow request key, action or asset list.
            updateTitleMetadataAsDraft(title);
        } else if (enhMetadata) {
            // The workflow request key, action and asset id list from the title view input pass
            // through unchanged to updateTitleMetadata, directly or after the enhancement search.
            searchForMetadataEnhancement(title, false,
                    getTitleView().getInput().getRequestKey(),
                    getTitleView().getInput().getAction(),
                    getTitleView().getInput().getListOfAssetIds());
        } else {
            updateTitleMetadata(title,
                    getTitleView().getInput().getRequestKey(),
                    getTitleView().getInput().getAction(),
                    getTitleView().getInput().getListOfAssetIds(),
                    null);
        }
    }

    /**
     * Handles a cancel button being clicked
     *
     */
    protected void cancelClickedAction() {
        // Leaving the view is handed to onCancelled. Unsaved edits in the panel are not checked
        // here.
        onCancelled();
    }

    /**
     * Handles a preview button click.
     *
     */
    protected void previewClickedAction() {
        // if there is no root asset, just return
        if( assetInfo == null || assetInfo.getAsset() == null ) {
            // Preview does nothing until the asset tree has loaded.
            return;
        }

        // Only the title id and the current edited root asset go into the preview, so it shows
        // unsaved changes from the panel.
        final UIActionTitle title = new UIActionTitle();
        title.setMetadata(new UITitleMetadata());
        title.setTitleId(getViewInput().getTitleId());
        title.getMetadata().setRootAsset(assetInfo.getAsset());

        TitlePreviewWidgetInput input = new TitlePreviewWidgetInput(title);
        input.setSelectedSpecification(getViewInput().getSpecificationName());
        // The preview is given the tab's current used size so it fits in the space the main
        // content had.
        input.setRestrictedHeight(getUsedHeight());
        input.setRestrictedWidth(getUsedWidth());

        TitlePreviewWidget previewWidget = new TitlePreviewWidget(getViewMessages());
        // Cancelling the preview puts mainContainer back and resizes the asset panel.
        previewWidget.addViewCancelHandler(new ViewCancelHandler() { 

            public void onCancel(ViewCancelEvent event) {
                handleViewCancelled(); 
            }
            });
        previewWidget.setInput(input);
        previewWidget.refresh();

        // The preview replaces the main content until it raises its cancel event.
        getContainer().setWidget(previewWidget);
    }
    
    /**
     * Walks the title asset's fields along Categories, then Category, then Text, and returns the
     * text value. Any missing step or unexpected field type gives null. Example: a root field
     * whose Categories child is a string field returns null at the first type check.
     */
    private String getCategory(UIAsset titleAsset) {
    	
    	if (titleAsset == null) {
    		return null;
    	}
    	
    	UIComplexField fields = titleAsset.getRootField();
    	if (fields == null ) {
    		return null;
    	}
    	
    	UIField categories = fields.getChildren().getField("Categories");
    	if (categories == null || !(categories instanceof UIComplexField)) {
    		return null;
    	}
    	
    	UIField category = ((UIComplexField)categories).getChildren().getField("Category");
    	if (category == null || !(category instanceof UIComplexField)) {
    		return null;
    	}
    		
    	UIField text = ((UIComplexField)category).getChildren().getField("Text");
    	if (text == null || !(text instanceof UIStringField)) {
    		return null;
    	}
    	
    	return ((UIStringField)text).getValue();
    }
    
    /**
     * Finds the TITLE asset among the children of the loaded title's root. The root must be a
     * UIGroupAsset. The first child whose type equals "TITLE", ignoring case, is returned; with no
     * match, or any null along the way, the result is null.
     */
    private UIAsset getTitleAsset() {
    	
    	if (currentTitle == null) {
    		return null;
    	}
    	
    	if (currentTitle.getMetadata() == null) {
    		return null;
    	}
    	
    	UIAsset  root = currentTitle.getMetadata().getRootAsset();
    	if (root== null || !(root instanceof UIGroupAsset)) {
    		return null;
    	}
    	
    	List<UIAsset> assets = ((UIGroupAsset)root).getChildren().getAll();
    	if (assets == null || assets.isEmpty()) {
    		return null;
    	}
    	
    	for (UIAsset asset : assets) {
    		if ("TITLE".equalsIgnoreCase(asset.getAssetType())) {
    			return asset;
    		}
    	}
    	
    	return null;
    }

    /**
     * Handles an associate button click.
     *
     */
    private void associateClickedAction() {
        // The flag is set from the server's answer at load time and flipped only by successful
        // associate and disassociate calls, so a click always asks for the opposite of the last
        // known state.
        if (isCategoryTitleAssociated) {
            doDisassociate();
        } else {
            doAssociate();
        }
    }

    /**
     * Set the text inside the associate button to LBL_ASSOCIATE.
     * 
     */
    private void setButtonTextToAssociate() {
        // Icon classes are swapped along with the text so the button's look matches the action the
        // next click will take.
        associateButton.setText(LBL_ASSOCIATE);
        associateButton.addStyleName("associate_button_icon");
        associateButton.removeStyleName("disassociate_button_icon");
    }

    /**
     * Set the text inside the associate button to LBL_DISASSOCIATE.
     * 
     */
    private void setButtonTextToDisassociate() {
        associateButton.setText(LBL_DISASSOCIATE);
        associateButton.addStyleName("disassociate_button_icon");
        associateButton.removeStyleName("associate_button_icon");
    }

    /**
     * Handles the associate operation.
     *
     */
    private void doAssociate() {
        // Checks run in order: a loaded title, a saved id, a non-blank category. Each failed check
        // shows its own error and returns before the busy indicator is turned on. The call itself
        // turns the indicator on, and both callbacks turn it off.
        titleView.showMessage(null);
        updateAssetPanelHeight();

        if( currentTitle == null ) {
            // if there is no title, just return
            return;
        }

        if (currentTitle.getId() == null) {
            TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
            validationViewInput.setErrorHeader(messages.errorFailedToAssociateTitleWithCategory3());
            titleView.showMessage(validationViewInput);
            updateAssetPanelHeight();
            return;
        }

        // Unboxing is safe here because the null id case has returned above.
        final long titleId = currentTitle.getId();

        final UIAsset titleAsset =  getTitleAsset();
        final String category = getCategory(titleAsset);
        // A category made only of whitespace counts as missing. Example: "  " trims to length 0
        // and shows the first association error.
        if (category == null || category.trim().length() < 1) {
            TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
            validationViewInput.setErrorHeader(messages.errorFailedToAssociateTitleWithCategory1());
            titleView.showMessage(validationViewInput);
            updateAssetPanelHeight();
            return;
        }

        NeptuneAsyncCallback<Void> callback = new NeptuneAsyncCallback<Void>() {

            @Override
            public void onNeptuneSuccess(Void result) {

                setButtonTextToDisassociate();
                // Label and flag change only on success. A failed call leaves the button offering
                // the same action, so the user can retry.
                isCategoryTitleAssociated = true;
            	TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
            	validationViewInput.setInfoHeader(messages.infoTitleHasBeenAssociatedWithCategory(category));
                titleView.showMessage(validationViewInput);
                updateAssetPanelHeight();
                hideBusyIndicator();
            }

            @Override
            public void onNeptuneFailure(Throwable caught) {
            	TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
            	// The server's localized text is appended straight after the localized prefix that
            	// names the category.
            	validationViewInput.setErrorHeader(messages.errorFailedToAssociateTitleWithCategory2(category) + caught.getLocalizedMessage());
                titleView.showMessage(validationViewInput);
                updateAssetPanelHeight();
                hideBusyIndicator();
            }

        };

        showBusyIndicator();
        categoryTitleService.associateTitleAndCategory(titleId, category, callback);
    }

    /**
     * Handles the disassociate operation.
     *
     */
    private void doDisassociate() {
        // Follows doAssociate but needs no category, only a saved id. On success the button goes
        // back to Associate and the flag is cleared.
        titleView.showMessage(null);
        updateAssetPanelHeight();
        if( currentTitle == null ) {
            // if there is no title, just return
            return;
        }

        if (currentTitle.getId() == null) {
            TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
            validationViewInput.setErrorHeader(messages.errorFailedToDisassociateTitle1());
            titleView.showMessage(validationViewInput);
            updateAssetPanelHeight();
            return;
        }

        final long titleId = currentTitle.getId();
        NeptuneAsyncCallback<Void> callback = new NeptuneAsyncCallback<Void>() {

            @Override
            public void onNeptuneSuccess(Void result) {

                setButtonTextToAssociate();
                // The flag is cleared only after the server confirms, so the next click after a
                // failure still tries to disassociate.
                isCategoryTitleAssociated = false;
                    TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
                    validationViewInput.setInfoHeader(messages.infoTitleHasBeenDisassociated());
                    titleView.showMessage(validationViewInput);
                    updateAssetPanelHeight();
                hideBusyIndicator();
            }

            @Override
            public void onNeptuneFailure(Throwable caught) {
            	TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
            	validationViewInput.setErrorHeader(messages.errorFailedToDisassociateTitle2() + caught.getLocalizedMessage());
                titleView.showMessage(validationViewInput);
                updateAssetPanelHeight();
                hideBusyIndicator();
            }

        };

        showBusyIndicator();
        categoryTitleService.disassociateTitle(titleId, callback);
    }

    /**
     * This handles the view cancelled event on the preview panel
     */
    private void handleViewCancelled() {
        // Restore the main content
        getContainer().setWidget(mainContainer);

        // force an update of the scroll areas
        updateScrollContainerSize();
    }
    
    /**
     * Send validation success confirmation to workflow if necessary. 
     * 
     */
    private void notifyWorkflowIfNecessary() {
        // Called after each successful non-draft update. It confirms to the workflow only when a
        // request key exists and the workflow action is exactly "CORRECT"; any other action, or no
        // key, sends nothing.
        Long requestKey = getTitleView().getInput().getRequestKey();
        if (requestKey == null) {
            return;
        }

        String action = getTitleView().getInput().getAction();

        if ("CORRECT".equals(action)) {
            sendValidationSuccessConfirmationToWorkflow(requestKey);
        }
    }

    /**
     * Send validation success confirmation to workflow
     * @param requestKey the workflow request key.
     * 
     */
    private void sendValidationSuccessConfirmationToWorkflow(long requestKey) {

        // A successful confirmation changes nothing on screen. A failure is shown only as a
        // browser alert; the save itself has already succeeded by this point.
        getViewService().sendValidationSuccessConfirmation(requestKey, new NeptuneAsyncCallback<Void>(){

            @Override
            public void onNeptuneSuccess(Void result) {

            	// do nothing after answer workflow

            }

            @Override
            public void onNeptuneFailure(Throwable caught) {
                Window.alert(caught.getLocalizedMessage());
            }

        });
    }

    /**
     * Resolved metadata enhancement conflict if necessary.
     * 
     */
    private void resolveConflictFromWorkflowIfNecessary() {
        // Runs at the end of every successful metadata load. With a request key and action
        // "DECONFLICT" it replaces the freshly built main view with the conflict widget. A user
        // without enhancement permission gets an error panel instead.
        Long requestKey = getTitleView().getInput().getRequestKey();
        if (requestKey == null) {
            return;
        }

        String action = getTitleView().getInput().getAction();
        if ("DECONFLICT".equals(action)) {
            if (!hasMetadataEnhancementPermission) {
            	showErrorPanel(getViewMessages().enhanceNotAuthorized());
                return;
            }
            resolveConflictForTemplate(requestKey);
		}
    }

    /**
     * Send metadata enhancement conflict resolution confirmation to workflow
     * @param requestKey the workflow request key.
     * 
     */
    private void sendMEDeconflictSuccessConfirmationToWorkflow(long requestKey) {
        // The tab's busy indicator covers the confirmation call and is hidden in both callbacks.
        showBusyIndicator();
        getViewService().sendMEDeconflictSuccessConfirmation(requestKey, new NeptuneAsyncCallback<Void>(){

            @Override
            public void onNeptuneSuccess(Void result) {
            	hideBusyIndicator();
            }

            @Override
            public void onNeptuneFailure(Throwable caught) {
            	hideBusyIndicator();
                Window.alert(caught.getLocalizedMessage());
            }
 
        });
    }

    /**
     * Map a title to the selected asset.
     * 
     * 
     */
    protected void mapClickedAction() {
        // The title id and request key are unboxed from the inputs, and the asset comes from the
        // panel's current selection. So a loaded panel with a selected asset is required before
        // the select button can work.
        long titleId = getTitleView().getInput().getTitleId();
        long assetId = assetPanel.getSelectedAssetInfo().getAsset().getId();
        long requestKey = getViewInput().getRequestKey();
        sendSelectAssetNotificationToWorkflow(titleId, assetId, requestKey);
    }
    
    /**
     * Send asset selection confirmation to workflow
     * @param requestKey the workflow request key.
     * 
     */
    private void sendSelectAssetNotificationToWorkflow(long titleId, long assetId, long requestKey) {

        // On success the user is alerted and the view is closed through onCancelled. On failure
        // only an alert is shown and the view stays open.
        getViewService().sendSelectAssetNotification(titleId, assetId, requestKey, new NeptuneAsyncCallback<Void>(){

            @Override
            public void onNeptuneSuccess(Void result) {

            	Window.alert(messages.infoTitleSuccessfullySelected());
            	onCancelled(); // set title view message handled by another views
            }

            @Override
            public void onNeptuneFailure(Throwable caught) {
                Window.alert(caught.getLocalizedMessage());
            }

        });
    }

    /**
     * Places a call to search for metadata enhancement data.
     * If only one matched profile is found, automatically save the
     * enhanced title.  If more than one profile match is found, allowing
     * user to pick the best one before saving.
     */
    private void searchForMetadataEnhancement(final UITitle title, 
    		final boolean isNewTitle,
    		final Long woRequestKey, 
    		final String action, 
    		final String listOfAssetIds) {
        // Asks the server which enhancement profiles match the title. No match saves normally with
        // a null enhancement key. A single match saves with the returned key. Several matches open
        // the conflict widget so the user chooses.
        getViewService().searchMetadataEnhancement(title,
                new NeptuneAsyncCallback<UIMetadataEnhInfo>() {

                    @Override
                    public void onNeptuneSuccess(UIMetadataEnhInfo result) {
                        // The enhancement request key from the search. Only the match paths pass
                        // it on, so the no-match path saves exactly as an unticked save would.
                        final String meRequestKey = result.getRequestKey();
                        Collection<Long> profileIds = result.getSubProfileIds();
                        if (profileIds == null || profileIds.isEmpty()) {
                            // nothing matched, directly save the title.
                            if (isNewTitle) {
                                createTitle(title, null);
                            } else {
                                updateTitleMetadata(title, woRequestKey, action, listOfAssetIds, null);
                            }
                        } else if (!result.getIsMultipleMatches()) {
                            // only one matched profile, create the enhanced
                            // title.
                            if (isNewTitle) {
                                // A single match saves right away with the enhancement key, so the
                                // server can apply that profile's data as part of the save.
                                createTitle(title, meRequestKey);
                            } else {
                                updateTitleMetadata(title, woRequestKey, action, listOfAssetIds, meRequestKey);
                            }
                        } else {
                            // more than one matched profile, ask user to choose
                            // best title
                            resolveConflictBeforeSave(result, title, isNewTitle, woRequestKey, action, listOfAssetIds);
                        }
                    }

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        // A failed search is reported as a non-draft update failure, whether or
                        // not the title is new.
                        handleSaveTitleFailure(caught, false, true);
                    }

                });
    }

    /**
     * Resolve metadata enhancement conflict before saving the title.
     * @param info the UIMetadataEnhInfo object returned from server side. 
     */
    private void resolveConflictBeforeSave(UIMetadataEnhInfo info,
    		final UITitle title,
    		final boolean isNewTitle, 
    		final Long requestKey, 
    		final String action, 
    		final String listOfAssetIds) {
        // The busy indicator is hidden because control now waits on the user in the conflict
        // widget. Each choice in the callback below turns it on again when it starts work.
        hideBusyIndicator();
        final String meRequestKey = info.getRequestKey();
        
        // Used when the user cancels. The enhancement request is cleaned up on the server and the
        // title is not saved.
        final NeptuneAsyncCallback<Void> cancelCallback = new NeptuneAsyncCallback<Void>() {

            @Override
            public void onNeptuneSuccess(Void result) {
                hideBusyIndicator();
            }

            @Override
            public void onNeptuneFailure(Throwable caught) {
                hideBusyIndicator();
                Window.alert(caught.getLocalizedMessage());
            }

        };
        // After the enhancement request is cleaned up, the title is saved with a null key as if
        // enhancement had not been ticked. If the cleanup fails, nothing is saved and an alert is
        // shown.
        final NeptuneAsyncCallback<Void> saveWithNoEnhancmentCallback = new NeptuneAsyncCallback<Void>() {

            @Override
            public void onNeptuneSuccess(Void result) {
                if (isNewTitle) {
                	createTitle(title, null);
                } else {
                	updateTitleMetadata(title, requestKey, action, listOfAssetIds, null);
                }
            }

            @Override
            public void onNeptuneFailure(Throwable caught) {
                hideBusyIndicator();
                Window.alert(caught.getLocalizedMessage());
            }

        };


        // Each save or cancel choice first puts mainContainer back through handleViewCancelled and
        // then turns on the busy indicator, so the result messages appear over the asset panel and
        // not the widget.
        MetadataDeconflictCallback meCallback = new MetadataDeconflictCallback() {

            @Override
            public void saveWithEnhancement() {
                handleViewCancelled();
                showBusyIndicator();
                if (isNewTitle) {
                	createTitle(title, meRequestKey);
                } else {
                	updateTitleMetadata(title, requestKey, action, listOfAssetIds, meRequestKey);
                }
            }

            @Override
            public void saveWithoutEnhancement() {
                handleViewCancelled();
                showBusyIndicator();
                getViewService().cleanUpMetadataEnhancementRequest(meRequestKey, saveWithNoEnhancmentCallback);
            }

            @Override
            public void normalizeAndPreviewTitle() {
                // Normalizes the unsaved title object with all active rules and shows the before
                // and after compare view. The compare view's cancel comes back to this widget.
                previewAllActiveRules(title, meRequestKey);
            }

            @Override
            public void cancelSave() {
                handleViewCancelled();
                showBusyIndicator();
                getViewService().cleanUpMetadataEnhancementRequest(meRequestKey, cancelCallback);
            }

            @Override
            public int getFrameRestrictedWidth() {
                return getUsedWidth();
            }

            @Override
            public int getFrameRestrictedHeight() {
                return getUsedHeight();
            }
            
            // Widget messages go through the title view's message area, as errors or info
            // according to the flag, and the asset panel is then resized to fit.
            @Override
            public void showMessage(String msg, boolean isError) {
                final TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
            	if (isError) {
            		validationViewInput.setErrorHeader(msg);
            		
            	} else {
            		validationViewInput.setInfoHeader(msg);
            	}
        	    titleView.showMessage(validationViewInput);
        	    updateAssetPanelHeight();
            }
            
            @Override
            public void clearMessage() {
            	getTitleView().showMessage(null);
                updateAssetPanelHeight();
            }

        };

        // SAVE mode is for a conflict raised while saving from this tab; TEMPLATE mode is used for
        // workflow requests. The widget is kept so the compare views can return to it.
        deconflictWidget = new MetadataDeconflictWidget(meRequestKey, meCallback, DeconflictMode.SAVE);
        getContainer().setWidget(deconflictWidget);
    }
    
    /**
     * Go to the Metadata view of the current title.
     * @param cmd The origin passed as the "From" value of the history token
     */
    private void goToMetadataTabFromTemplate(String cmd) {
        // Navigates by history token so the title reopens on the Metadata tab. Example: title id
        // 42 and TemplateCancel give "Content.Search.Id=42&Tab=Metadata&From=TemplateCancel". The
        // From value is later compared by refreshTitleMetadata against the template constants.
        History.newItem("Content.Search.Id=" + 
                getViewInput().getTitleId() + "&Tab=Metadata&From=" + cmd);
    }

    /**
     * Resolve a metadata enhancement conflict raised by a workflow template.
     */
    private void resolveConflictForTemplate(final Long requestKey) {
        // The workflow request key, turned into a string, is also used as the enhancement request
        // key. Both save choices confirm to the workflow and then reopen the tab, and they differ
        // only in the From value. Cancel reopens the tab without confirming.
        final String meRequestKey = requestKey.toString();
        MetadataDeconflictCallback meCallback = new MetadataDeconflictCallback() {

            @Override
            public void saveWithEnhancement() {
                sendMEDeconflictSuccessConfirmationToWorkflow(requestKey);
                goToMetadataTabFromTemplate(TEMPLATE_CONFIRM);
            }

            @Override
            public void saveWithoutEnhancement() {
                sendMEDeconflictSuccessConfirmationToWorkflow(requestKey);
                goToMetadataTabFromTemplate(TEMPLATE_DONT_ENHANCE);
            }

            @Override
            public void normalizeAndPreviewTitle() {
                // The template path previews by title id, so the server works on the stored title
                // and not on unsaved panel edits.
                previewAllActiveRules(getViewInput().getTitleId(), meRequestKey);
            }

            @Override
            public void cancelSave() {
                // Cancelling sends no workflow confirmation. Only the From value tells the
                // reloaded tab to show the cancel message.
                goToMetadataTabFromTemplate(TEMPLATE_CANCEL);
            }

            @Override
            public int getFrameRestrictedWidth() {
                return getUsedWidth();
            }

            @Override
            public int getFrameRestrictedHeight() {
                return getUsedHeight();
            }
            
            @Override
            public void showMessage(String msg, boolean isError) {
                final TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
            	if (isError) {
            		validationViewInput.setErrorHeader(msg);
            		
            	} else {
            		validationViewInput.setInfoHeader(msg);
            	}
        	    titleView.showMessage(validationViewInput);
        	    updateAssetPanelHeight();
            }
            
            @Override
            public void clearMessage() {
            	getTitleView().showMessage(null);
                updateAssetPanelHeight();
            }

        };

        deconflictWidget = new MetadataDeconflictWidget(meRequestKey, meCallback, DeconflictMode.TEMPLATE);
        getContainer().setWidget(deconflictWidget);
    }

    /**
     * Place a call to create a title with metadata enhancement option.
     * @param meRequestKey metadata enhancement request key.
     */
    private void createTitle(UITitle title, String meRequestKey) {
        // A null enhancement key saves with no enhancement. On success the enhancement box is
        // unticked so the next save doesn't search again unless it is ticked again.
        getViewService().createTitle(title,
                meRequestKey,
                new NeptuneAsyncCallback<UITitle>() {

                    @Override
                    public void onNeptuneSuccess(UITitle result) {
                        handleSaveTitleSuccess(result, false, true);
                        if (enhOnSaveCheck != null) {
                            enhOnSaveCheck.setValue(false);
                        }
                    }

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        handleSaveTitleFailure(caught, false, true);
                    }

                });
    }
    
    /**
     * Place a call to create a title as a draft. 
     */
    private void createTitleAsDraft(UITitle title) {
        // Draft creation never searches for enhancement and leaves the enhancement box as it is.
        getViewService().createTitleAsDraft(title,
                new NeptuneAsyncCallback<UITitle>() {

                    @Override
                    public void onNeptuneSuccess(UITitle result) {
                        handleSaveTitleSuccess(result, true, true);
                    }

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        handleSaveTitleFailure(caught, true, true);
                    }

                });
    }

    /**
     * Place a call to update a title's metadata.
     * @param requestKey is the id for associate workflow.
     * @param action is the action of the workflow.
     * @param listOfAssetIds is the list of asset ids.
     * @param meRequestKey metadata enhancement request key.
     */
    private void updateTitleMetadata(UITitle metadata, final Long requestKey, final String action, final String listOfAssetIds, String meRequestKey) {
        // Unlike draft updates, this path carries the workflow values and ends by confirming a
        // "CORRECT" workflow request after a successful save.
        getViewService().updateTitleMetadata(metadata,
                requestKey, action, listOfAssetIds,
                meRequestKey,
                new NeptuneAsyncCallback<UITitle>() {

                    @Override
                    public void onNeptuneSuccess(UITitle result) {
                        handleSaveTitleSuccess(result, false, false);
                        if (enhOnSaveCheck != null) {
                            enhOnSaveCheck.setValue(false);
                        }
                        notifyWorkflowIfNecessary();
                    }

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        handleSaveTitleFailure(caught, false, false);
                    }

                });
    }
    
    /**
     * Place a call to update a title as a draft. 
     */
    private void updateTitleMetadataAsDraft(UITitle metadata) {
        // Draft updates send no workflow values and trigger no workflow confirmation.
        getViewService().updateTitleMetadataAsDraft(metadata,
                new NeptuneAsyncCallback<UITitle>() {

                    @Override
                    public void onNeptuneSuccess(UITitle result) {
                        handleSaveTitleSuccess(result, true, false);
                    }

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        handleSaveTitleFailure(caught, true, false);
                    }

                });
    }
    
    /**
     * Handle title save successful response.
     */
    private void handleSaveTitleSuccess(UITitle result, boolean draft, boolean create) {
        // The order matters: clear the dirty mark, tell the parent view, then rebuild the panel
        // through handleGetTitleMetadataSuccess from the saved result and the cached
        // specification. That rebuild also hides the busy indicator and can open a workflow
        // conflict widget. The success message is set afterwards so it stays on screen.
        clearDirty();
        if (create) {
            onTitleCreated(result);
        } else {
            onTitleUpdated(result);
        }

        UITitleInfo info = new UITitleInfo();
        info.setTitle(result);
        info.setSpecification(currentSpecification);
        handleGetTitleMetadataSuccess(info);
        // display successful message
        String feedbackMessage = getViewMessages().titleSaveSuccessMessage();
        TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
        // Server messages returned with a successful save, such as warnings, are shown under the
        // success heading. The saved metadata must carry a non-null message list.
        List<UITitleValidationMessage> messages = result.getMetadata().getValidationMessages();
        
    	validationViewInput.setInfoHeader(feedbackMessage);
        if (!messages.isEmpty()) {
            validationViewInput.getTitleValidationMessages().addAll(messages);
        } 
        titleView.showMessage(validationViewInput);
        updateAssetPanelHeight();
                
        // Automatically launch Build Action List
        if (create) {
        	// After a create the action list is built for the new title and shown. Updates leave
        	// the action controls as they were.
        	buildActionsListWidgets(result.getOverview().isSiteTitle(), titleView.getInput().isSeriesTitle());   	
            setWidgetsVisibility(true);
        }
    }

    /**
     * Handle title save failure. 
     */
    private void handleSaveTitleFailure(Throwable caught, boolean draft, boolean create) {
        // Chooses the error heading: empty for a deleted title; for a validation exception, its
        // own text when fatal, the recovery heading when a non-draft save failed only on rule
        // violations, otherwise the plain heading; for any other exception, its localized text.
        TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
        validationViewInput.setMetadataTab(this);
        String errorMessage = null;
        if (caught instanceof ReadDeletedTitleException) {
            errorMessage = "";
        } else if( caught instanceof TitleValidationUIException ) {
            TitleValidationUIException validationError = (TitleValidationUIException)caught;
            // Messages are collected before the heading is chosen, so the panel shows them under
            // any of the three validation headings.
            addValidationMessages(validationError, validationViewInput);
            if (validationError.isFatal()) {
                errorMessage = validationError.getLocalizedMessage();
            } else if (!draft && canSaveAsDraft(validationError)) {
                errorMessage = getViewMessages().titleValidationFailureHeadingWithRecovery();
            } else {
                errorMessage = getViewMessages().titleValidationFailureHeading();
            }
        } else {
            errorMessage = caught.getLocalizedMessage();
        }
        validationViewInput.setErrorHeader(errorMessage);
        titleView.showMessage(validationViewInput);
        updateAssetPanelHeight();
        hideBusyIndicator();
    }

    /**
     * A null list adds nothing. In bulk edit only Error messages are kept. Each kept message has
     * its text rewritten in place by the translator, which changes the message objects held by the
     * exception.
     */
    private void addValidationMessages(TitleValidationUIException error, TitleValidationViewInput validationViewInput) {
        List<UITitleValidationMessage> messages = error.getValidationMessages();
        if (messages == null) {
            return;
        }
        boolean isBulkEdit = getViewInput().isBulkEdit();
        for (UITitleValidationMessage message : messages) {
            if (isBulkEdit && !message.getMessageType().equals(UITitleValidationMessageType.Error)) {
                continue; // bulk batch only considers errors; all other w/ missing/no value need not be reported
            }
            // normalized erroneous message contents as appropriate
            message.setMessage(normalizeValidationMessage(message.getMessage()));
            validationViewInput.getTitleValidationMessages().add(message);
        }
    }

    private String normalizeValidationMessage(String msg) {
        return validationFailedDescTranslator.translateSingleMsg(msg);
    }

    
    /**
     * Return whether it is allowed to save this title as draft.
     * Return false if any error is not associated with rule validation warning.
     */
    private boolean canSaveAsDraft(TitleValidationUIException error) {
        for (UITitleValidationMessage message : error.getValidationMessages()) {
            if (RULES_VIOLATION.equals(message.getErrorCode())) {
                continue;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Batch update metadata originating from this tab. 
     */
    private void batchUpdateTitleMetadata(UITitle updates, List<Long> titleIds, final boolean draft, final boolean currentState) {
        // One request updates every listed title with the same edited asset tree. The draft and
        // current-state flags go to the server unchanged.
        getViewService().batchUpdateTitleMetadata(updates, titleIds,
                draft, currentState,
                new NeptuneAsyncCallback<Void>() {

                    @Override
                    public void onNeptuneSuccess(Void result) {
                        handleBatchUpdateTitleMetadataSuccess();
                    }

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        handleBatchUpdateTitleMetadataFailure(caught, draft, currentState);
                    }

                });
    }

    /**
     * Handle titles batch update successful response.
     */
    private void handleBatchUpdateTitleMetadataSuccess() {
        // A successful batch only clears messages and notifies the parent. The panel is not
        // rebuilt, so the bulk entry fields keep what the user typed.
        hideBusyIndicator();
        onBatchTitleUpdated();
        titleView.showMessage(null);
        updateAssetPanelHeight();
    }
    
    /**
     * Handle batch title save failure. 
     */
    private void handleBatchUpdateTitleMetadataFailure(Throwable caught, 
    		boolean draft, boolean currentState) {
        // Same heading choice as handleSaveTitleFailure except for the bulk texts. Which recovery
        // heading is used depends on currentState, and in bulk edit addValidationMessages keeps
        // only errors.
        TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
        validationViewInput.setMetadataTab(this);
        String errorMessage = null;
        if (caught instanceof ReadDeletedTitleException) {
            errorMessage = "";
        } else if( caught instanceof TitleValidationUIException ) {
            TitleValidationUIException validationError = (TitleValidationUIException)caught;
            addValidationMessages(validationError, validationViewInput);
            if (validationError.isFatal()) {
                errorMessage = validationError.getLocalizedMessage();
            } else if (!draft && canSaveAsDraft(validationError)) {
                errorMessage = currentState?
                		getViewMessages().titleValidationBulkFailureHeadingWithDraftStatus() : 
                			getViewMessages().titleValidationBulkFailureHeadingWithCurrentStatus();
            } else {
                errorMessage = getViewMessages().titleValidationBulkFailureHeading();
            }
        } else {
            errorMessage = caught.getLocalizedMessage();
        }
        validationViewInput.setErrorHeader(errorMessage);
        titleView.showMessage(validationViewInput);
        updateAssetPanelHeight();
        hideBusyIndicator();
    }

    /**
     * Update the asset panel height.
     */
    public void updateAssetPanelHeight() {
        // Safe before the first load because assetPanel is null until
        // handleGetTitleMetadataSuccess creates it.
        if( assetPanel != null ) {
            assetPanel.updateSize();
        }
    }

    /**
     * Request to retrieve the title metadata
     * 
     * 
     */
    private void refreshTitleMetadata() {
        // Clears cached load state and hides every tab button before requesting metadata, so no
        // save can start on a half-loaded tab. A From value matching a template constant shows
        // that template's info message; any other value clears the message area.
        currentSpecification = null;
        filePaths = null;

        disableTabButtons();
        if (TEMPLATE_CANCEL.equalsIgnoreCase(titleView.getInput().getFrom())) {
        	TitleValidationViewInput input = new TitleValidationViewInput();
        	input.setInfoHeader(TitleViewMessageCache.getMessages().meTemplateCancel());
        	getTitleView().showMessage(input);
        } else if (TEMPLATE_DONT_ENHANCE.equalsIgnoreCase(titleView.getInput().getFrom())) {
        	TitleValidationViewInput input = new TitleValidationViewInput();
        	input.setInfoHeader(TitleViewMessageCache.getMessages().meTemplateDontEnhance());
        	getTitleView().showMessage(input);
        } else if (TEMPLATE_CONFIRM.equalsIgnoreCase(titleView.getInput().getFrom())) {
        	TitleValidationViewInput input = new TitleValidationViewInput();
        	input.setInfoHeader(TitleViewMessageCache.getMessages().meTemplateConfirm());
        	getTitleView().showMessage(input);
        } else {
            getTitleView().showMessage(null);
        }
        updateAssetPanelHeight();
        // now get the metadata
        getViewInput().getMetadata(new NeptuneAsyncCallback<UITitleInfo>(){

            // Both callbacks end the busy indicator and loading state started by refreshTab.
            @Override
            public void onNeptuneSuccess(UITitleInfo result) {
                handleGetTitleMetadataSuccess(result);
            }

            @Override
            public void onNeptuneFailure(Throwable caught) {
                handleGetTitleMetadataFailure(caught);
            }
        });
    }

    /**
     * Set all the buttons to disabled status.
     */
    protected void disableTabButtons() {
    	// Hides and disables each button that updateTabButtons can show. Cancel, Go and the action
    	// list are left as they are, and the associate button is touched only when licensed
    	// because it is otherwise null.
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
        previewButton.setVisible(false);
        previewButton.setEnabled(false);
        
        if (isLicensedForCategoryManagement) {
            associateButton.setVisible(false);
            associateButton.setEnabled(false);
        }
    }
    
    /**
     * Update the visibility/enabled properties on the tab's buttons
     * based on the presence/absence of the input.
     * 
     * 
     */
    protected void updateTabButtons(UITitleMetadata metadata) {
        // Select mode shows only the select button. Bulk edit shows the three save-all buttons and
        // hides preview and enhancement. Single edit shows save, draft and preview. Read-only
        // hides every save button. Example: select mode on an editable title shows Select and
        // hides Save and Save as Draft.
        boolean readOnly = isReadOnly(metadata);

        boolean selectMode = getViewInput().isSelectButtonVisible();
        
    	// setup the select button
        selectButton.setVisible(selectMode && !readOnly);
        selectButton.setEnabled(selectMode && !readOnly);

        // Buttons from the other mode's group are not set here and stay hidden from
        // disableTabButtons.
        if (titleView.getInput().isBulkEdit()) {
    		// populate save all buttons
            saveAllButton.setVisible(!selectMode && !readOnly);
            saveAllButton.setEnabled(!selectMode && !readOnly);
            saveAllAsDraftButton.setVisible(!selectMode && !readOnly);
            saveAllAsDraftButton.setEnabled(!selectMode && !readOnly);
            saveCurrentButton.setVisible(!selectMode && !readOnly);
            saveCurrentButton.setEnabled(!selectMode && !readOnly);
            previewButton.setVisible(false);
            previewButton.setEnabled(false);
            enhOnSaveCheck.setVisible(false);
            enhOnSaveCheck.setEnabled(false);
            enhOnSaveLabel.setVisible(false);
    	} else {
    		// populate save buttons
    		saveButton.setVisible(!selectMode && !readOnly);
    		saveButton.setEnabled(!selectMode && !readOnly);
    		saveAsDraftButton.setVisible(!selectMode && !readOnly);
    		saveAsDraftButton.setEnabled(!selectMode && !readOnly);
    		
    		// populate preview button
    		previewButton.setVisible(true);
      	    previewButton.setEnabled(true);
    		
	        if (titleView.getInput().isCategoryTitle() &&
	                isLicensedForCategoryManagement) {
	            // currentTitle was set just before this call by handleGetTitleMetadataSuccess.
	            // Site titles never get the associate button.
	            if (currentTitle.getOverview() != null && currentTitle.getOverview().isSiteTitle()) {
	                associateButton.setVisible(false);
	                associateButton.setEnabled(false);
	            } else {
	                associateButton.setVisible(true);
	                // The associate button is shown for unsaved titles but enabled only once the
	                // title has a positive id.
	                associateButton.setEnabled(currentTitle.getId() != null && currentTitle.getId() > 0);
	            }
	        }
	
	        // A workflow DECONFLICT request hides the enhancement box, because the conflict widget
	        // opened after the load handles enhancement for that request.
	        boolean deConflictFromWF = false;
	        Long requestKey = getTitleView().getInput().getRequestKey();
	        if (requestKey != null) {
	            String action = getTitleView().getInput().getAction();
	            if ("DECONFLICT".equals(action)) {
	                deConflictFromWF = true;
	            }
	        }
	        // Series titles and users without permission never see the enhancement box. Otherwise
	        // it follows the same select-mode and read-only rules as the save buttons, plus the
	        // DECONFLICT rule.
	        if (!titleView.getInput().isSeriesTitle() && hasMetadataEnhancementPermission) {
	            enhOnSaveCheck.setVisible(!selectMode && !readOnly && !deConflictFromWF);
	            enhOnSaveCheck.setEnabled(!selectMode && !readOnly && !deConflictFromWF);
	            enhOnSaveLabel.setVisible(!selectMode && !readOnly && !deConflictFromWF);
	        }
    	}
     }

    /**
     * Return whether the receiver is read only based on the supplied metadata.
     * 
     * 
     */
    protected boolean isReadOnly(UITitleMetadata metadata) {
        // Inactive metadata is always read-only. Otherwise the needed permission is modify for
        // existing titles and bulk edit, and create for new single titles. Example: active
        // metadata for a new title without create permission returns true.
        boolean editable = metadata.isActive();
        if( getViewInput().isExistingTitle() ) {
            editable &= getViewInput().hasTitleModifyPermission();
        } else if( !titleView.getInput().isBulkEdit() ) {
            editable &= getViewInput().hasTitleCreatePermission();
        } else {
        	//bulk edit only modifies existing titles
        	editable &= getViewInput().hasTitleModifyPermission();
        }
        return !editable;
    }

    /**
     * Handle the sucessful retrieval of title metadata information.
     * 
     * @param info The title information, never null.
     */
    private void handleGetTitleMetadataSuccess(UITitleInfo info) {
        // The asset definition is looked up by the root asset's type. In bulk edit currentTitle
        // becomes an empty UITitle and the tree is a new asset built from the specification, so
        // the form starts from that new asset and not from any one title. Otherwise the loaded
        // title and its root asset are used directly.
        currentSpecification = info.getSpecification();
        UITitleMetadata metadata = info.getTitle().getMetadata();

        String assetType = metadata.getRootAsset().getAssetType();
        UIAssetDefinition definition = currentSpecification.getAssetDefinition(assetType);
        boolean isBulkEdit = titleView.getInput().isBulkEdit();
        if(isBulkEdit) {
        	currentTitle = new UITitle();
            UIAsset asset = new UIAssetFactory().createAsset(info.getSpecification(), true);
            assetInfo = new AssetTree.AssetInfo(titleView.getInput(), asset, definition, isBulkEdit);
        } else {
        	currentTitle = info.getTitle();
	        UIAsset asset = metadata.getRootAsset();
	        assetInfo = new AssetTree.AssetInfo(titleView.getInput(), asset, definition, isBulkEdit);
        }
        // Select mode also makes the panel read-only, so a user picking an asset can't edit it.
        boolean readOnly = isReadOnly(metadata) || getViewInput().isSelectButtonVisible();

        assetPanel = new AssetPanel(titleView, assetInfo, filePaths, readOnly);
        // Any edit in the panel marks the tab dirty. handleSaveTitleSuccess clears the mark after
        // a save.
        assetPanel.addViewChangeHandler(new ViewChangeHandler() {

            @Override
            public void onViewChange(ViewChangeEvent event) {
                markDirty();
            }
            });
        // The message area and the controls are registered with the panel as offsetting widgets
        // before it is shown.
        assetPanel.addOffsettingWidget(titleView.getMessageViewWidget());
        assetPanel.addOffsettingWidget(controlsContainer);
        assetPanel.addStyleName(STYLE_ASSET_PANEL);

        // update the tree display, clear the validation cells
        contentPanel.setWidget(0, 0, assetPanel);

        // Puts mainContainer back if anything else is showing, such as the loading label, a
        // preview or a compare view.
        if( getContainer().getWidget() != mainContainer ) {
            getContainer().setWidget(mainContainer);
        }        
        
        updateScrollContainerSize();	    
	    updateTitleHeader(currentTitle.getOverview());

        // Associate state is read only with the license and only when the specification's content
        // class type id equals 2. The flag and the button label are set together so a click
        // toggles correctly.
        if (isLicensedForCategoryManagement &&
            info.getSpecification().getContentClassTypeId() == 2) {

            isCategoryTitleAssociated = info.isCategoryTitleAssociated();

            if (info.isCategoryTitleAssociated()) {
                setButtonTextToDisassociate();
            } else {
                setButtonTextToAssociate();
            }

        }

        // Buttons are set before the busy indicator is hidden. The workflow conflict check runs
        // last so its widget replaces the main view that was just built.
        updateTabButtons(metadata);
        markUpdated();
        hideBusyIndicator();
        resolveConflictFromWorkflowIfNecessary();
    }
    
    /**
     * Handle a failure to retrieve the title metadata.
     * 
     * 
     */
    private void handleGetTitleMetadataFailure(Throwable caught) {
        // Show the message in the main content panel
        if (caught instanceof ReadDeletedTitleException) {
            // A deleted title shows the exception's raw message as a severe error. Other failures
            // show the localized text inside the fetch error message.
            showSevereError(caught.getMessage());
            hideBusyIndicator();
        } else {
        final String error = caught.getLocalizedMessage();
        String message = getViewMessages().metadataFetchError(error);
        showErrorPanel(message);
        hideBusyIndicator();
        }
    }

    /**
     * Set focus to the widget associated with the message provided.
     * 
     * 
     */
    void showWidget(AssetValidationMessage message) {
        // Package-private so other code in this package can move focus from a validation message
        // to its field. It does nothing before the panel exists.
        if (assetPanel != null) {
            assetPanel.setFocus(message);
        }
    }

    @Override
    protected String getTabName() {
        // Internal tab name; the text shown to users comes from getTabDisplayName.
        return TAB_NAME;
    }

    /**
     * Get the displayable name for this tab.
     * @return The displayable name for the tab, never null.
     * 
     */
    @Override
    public String getTabDisplayName() {
        return getViewMessages().metadataTabName();
    }

    /**
     * @return the titleAssetInfo
     */
    public AssetTree.AssetInfo getAssetInfo() {
        return assetInfo;
    }
    
    /**
     * @return the select asset info
     */
    public AssetTree.AssetInfo getSelectedAssetInfo() {
        // Needs the panel, so it must not be called before the first successful load.
        return assetPanel.getSelectedAssetInfo();
    }

    /**
     * Save-path preview of the title after all active rules are applied. The title and enhancement
     * key are stored in lastRequest, with the spec name from the view input. The diff is requested
     * and the compare view is shown. Changing spec edits the request and the view input and then
     * shows the XML; cancel returns to deconflictWidget.
     */
    public void previewAllActiveRules(UITitle title, final String requestKey) {

        ITitleCompareViewController tcController = new ITitleCompareViewController() {

            @Override
            public void onCancel() {
                getContainer().setWidget(deconflictWidget);
            }

            @Override
            public void onShowDifferences() {
                compareDiff();
            }

            @Override
            public void onShowXml() {
                compareXml();
            }

            @Override
            public void onSpecChanged(String newSpec) {
                lastRequest.specName = newSpec;
                compareView.getInput().specName = newSpec;
                compareXml();
                }
            };
        this.compareView = new TitleCompareView(tcController);

        TitleCompareViewInput input = new TitleCompareViewInput();
        input.restrictedHeight = getUsedHeight();
        input.restrictedWidth = getUsedWidth();
        input.header = ruleMessages.allActiveRulesPreviewHeaderMessage();
        input.displayName1 = ruleMessages.rulePreviewBeforeNormalization();
        input.displayName2 = ruleMessages.rulePreviewAfterNormalization();
        compareView.setInput(input);

        lastRequest = new TitleSavePreviewRequest();
        lastRequest.specName = getViewInput().getSpecificationName();
        lastRequest.title = title;
        lastRequest.meRequestKey = requestKey;
        // The compare view is put in the container here and again by compareDiff's callbacks, so
        // the busy indicator and the compare view appear together.
        compareDiff();
        getContainer().setWidget(compareView);
        }
    /**
     * Resends lastRequest for the XML view, using the compare view's own busy indicator. The
     * helper's HTML flag decides the form of the returned data.
     */
    public void compareXml() {
        compareView.showBusyIndicator();
        rulesService.previewRuleSpec(lastRequest,
                HtmlorXmlDisplayHelper.useHtml(),
                new NeptuneAsyncCallback<RulePreviewResponse>() {

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        compareView.showErrorView(caught);
                        compareView.hideBusyIndicator();
                        }

                    @Override
                    public void onNeptuneSuccess(RulePreviewResponse resp) {
                        compareView.showXmlView(resp.xmlData);
                        compareView.hideBusyIndicator();
                    }
                });
            }

    /**
     * Same as compareXml but for the template request, so both share one compare view.
     */
    public void compareXmlTemplate() {
        compareView.showBusyIndicator();
        rulesService.previewRuleSpec(lastRulePreviewRequest,
                HtmlorXmlDisplayHelper.useHtml(),
                new NeptuneAsyncCallback<RulePreviewResponse>() {

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                        compareView.showErrorView(caught);
                        compareView.hideBusyIndicator();
                        }

                    @Override
                    public void onNeptuneSuccess(RulePreviewResponse resp) {
                        compareView.showXmlView(resp.xmlData);
                        compareView.hideBusyIndicator();
                        }
                });
            }

    /**
     * Resends lastRequest for the diff, using the tab's busy indicator. On success it first fills
     * a missing spec name from the response, then stores the diff data in the view input before
     * showing the diff view.
     */
    public void compareDiff() {
        showBusyIndicator();
        rulesService.previewRule(lastRequest,
                new NeptuneAsyncCallback<RulePreviewResponse>() {

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                         getContainer().setWidget(compareView);
                         compareView.showErrorView(caught);
                         hideBusyIndicator();
                        }

                    @Override
                    public void onNeptuneSuccess(RulePreviewResponse resp) {
                        getContainer().setWidget(compareView);
                        setSpecName(resp.diffData);
                        compareView.getInput().compareData = resp.diffData;
                        compareView.showDiffView();
                        hideBusyIndicator();
                        }
            });
        }

    /**
     * Template twin of compareDiff. It differs only in sending lastRulePreviewRequest.
     */
    public void compareDiffTemplate() {
        showBusyIndicator();
        rulesService.previewRule(lastRulePreviewRequest,
                new NeptuneAsyncCallback<RulePreviewResponse>() {

                    @Override
                    public void onNeptuneFailure(Throwable caught) {
                         getContainer().setWidget(compareView);
                         compareView.showErrorView(caught);
                         hideBusyIndicator();
                        }

                    @Override
                    public void onNeptuneSuccess(RulePreviewResponse resp) {
                        getContainer().setWidget(compareView);
                        setSpecName(resp.diffData);
                        compareView.getInput().compareData = resp.diffData;
                        compareView.showDiffView();
                        hideBusyIndicator();
                        }
                });
            }
    
    /**
     * Fills in a missing spec name on both stored requests from the first specification in the
     * diff data; a name already set is kept. Example: specs [A, B] with a null name give "A",
     * while a name "B" stays "B".
     */
    private void setSpecName(UITitleCompareData data) {
        // spec name has not been set yet, default it to the first available specification
        if (lastRequest != null && data != null && lastRequest.specName == null) {
            List<UIAssetSpecificationListItem> specs = data.getSpecifications();
            if (specs != null && specs.size() > 0) {
                lastRequest.specName = specs.get(0).getName();
        }
    }
        if (lastRulePreviewRequest != null && data != null
                && lastRulePreviewRequest.specName == null) {
            List<UIAssetSpecificationListItem> specs = data.getSpecifications();
            if (specs != null && specs.size() > 0) {
                lastRulePreviewRequest.specName = specs.get(0).getName();
    }
        }
    }

    /**
     * Template-path preview by title id. The request asks for enhancement, with the meaning of
     * ruleSetId given by the comment above it. The control flow matches the other overload but
     * goes through the template compare methods.
     */
    public void previewAllActiveRules(Long titleId, final String requestKey) {

        ITitleCompareViewController tcController = new ITitleCompareViewController() {

            @Override
            public void onCancel() {
                getContainer().setWidget(deconflictWidget);
            }

            @Override
            public void onShowDifferences() {
                compareDiffTemplate();
            }

            @Override
            public void onShowXml() {
                compareXmlTemplate();
            }

            @Override
            public void onSpecChanged(String newSpec) {
                lastRulePreviewRequest.specName = newSpec;
                compareView.getInput().specName = newSpec;
                compareXmlTemplate();
            }
        };
        this.compareView = new TitleCompareView(tcController);

        TitleCompareViewInput input = new TitleCompareViewInput();
        input.restrictedHeight = getUsedHeight();
        input.restrictedWidth = getUsedWidth();
        input.header = ruleMessages.allActiveRulesPreviewHeaderMessage();
        input.displayName1 = ruleMessages.rulePreviewBeforeNormalization();
        input.displayName2 = ruleMessages.rulePreviewAfterNormalization();
        compareView.setInput(input);

        lastRulePreviewRequest = new RulePreviewRequest();
        lastRulePreviewRequest.specName = getViewInput().getSpecificationName();
        lastRulePreviewRequest.titleId = titleId;
        lastRulePreviewRequest.meRequestKey = requestKey;
        // -1 selects all active rules
        lastRulePreviewRequest.ruleSetId = -1;
        // Enhancement is switched on in the preview, so the after view includes the data from the
        // conflict being resolved.
        lastRulePreviewRequest.enhance = true;
        compareDiffTemplate();

        getContainer().setWidget(compareView);
    }

    /**
     * Shows a failure from outside this tab as an error header in the message area and resizes the
     * panel.
     */
    public void reportFailure(Throwable caught) {
        TitleValidationViewInput input = new TitleValidationViewInput();
        input.setMetadataTab(this);
        input.setErrorHeader(caught.getLocalizedMessage());
        getTitleView().showMessage(input);
        updateAssetPanelHeight();
        
    }

    /**
     * Always returns mainContainer, even while a preview, conflict widget or compare view holds
     * the tab.
     */
    public Widget getParentContainer() {
        return mainContainer;
    }

    public void cleanup() {
        //not used
    }

	@Override
	public void refresh(String infoMessage) {
		// refreshTab clears or sets the message area synchronously before the load finishes.
		// Calling show afterwards lets the given info message replace it.
		refreshTab();
		show(infoMessage);
	}

	@Override
	public void show(String infoMessage) {
		// A null or empty message leaves the current message area unchanged.
		if (infoMessage != null && !infoMessage.isEmpty()) {
			TitleValidationViewInput input = new TitleValidationViewInput();
			input.setMetadataTab(this);
			input.setInfoHeader(infoMessage);
			getTitleView().showMessage(input);
			updateAssetPanelHeight();
		}	
	}
	
	@Override
	public List<Long> getSeletedRecordIds() {
		// Always a single id, that of the loaded title. It is null for a title not yet saved.
		List<Long> ids = new ArrayList<Long>();
		ids.add(currentTitle.getId());
		return ids;
	}

	@Override
	public IActionInput getInputToExecution() {
		// Action input for the loaded title: its spec name and site id, with no sub-sites.
		// currentTitle and its overview must be loaded.
		return new TitleListActionInput(
				getViewInput().getSpecificationName(), 
				currentTitle.getOverview().getSiteID(),
				false/*hasSubSites*/); 
	}
	
	@Override
    public void show(boolean enabled) {
		// Enables or disables the action controls together. The multi-select parameter box is not
		// affected.
		goButton.setEnabled(enabled);
		actionsListBox.setEnabled(enabled);
		parameterListBox.setEnabled(enabled);
    }
            
    
    /**
     * Helper class which will be called when action in action list box changed.
     */
    private class ActionChangeHandler implements ChangeHandler {
    	/**
    	 * Base change handler holding the action listener. Its empty onChange is overridden by the
    	 * handler created in buildActionsListWidgets.
    	 */
    	ButtonClickListener buttonClickListener = null;
    	public ActionChangeHandler(ButtonClickListener buttonClickListener) {
    		this.buttonClickListener = buttonClickListener;
    	}
 		@Override
		public void onChange(ChangeEvent event) {}
    }
       
 	public ServiceMap getServiceMap() {
		// A single map per tab, created on first use, so the listener built in initialize and the
		// action list code look services up in the same map.
		if(serviceMap == null){
			serviceMap = new ServiceMap();
		}
		return this.serviceMap; 
	}
	
	public ServiceLoader getServiceLoader() {
		if(serviceLoader == null){
			// Taken from the running application on first use and then cached for every later
			// call.
			serviceLoader = NeptuneApplication.getApplication().getServiceLoader();
		}

		return this.serviceLoader; 
	}	
}
