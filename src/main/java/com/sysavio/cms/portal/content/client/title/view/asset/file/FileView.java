package com.sysavio.cms.portal.content.client.title.view.asset.file;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.ContentComponent;
import com.sysavio.cms.portal.content.client.title.model.UploadedFileTitleInfo;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFilePath;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UITimeField;
import com.sysavio.cms.portal.content.client.title.service.IFileUploadViewService;
import com.sysavio.cms.portal.content.client.title.service.IFileUploadViewServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.SaveImageRequest;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.HasViewChangeHandlers;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewMessageCache;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeEvent;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetContentTable;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.SimpleFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.imageeditor.EditImageDialogBox;
import com.sysavio.cms.portal.content.client.title.view.imageeditor.PreviewImageDialogBox;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleValidationViewInput;
import com.sysavio.cms.portal.content.client.title.view.metadata.ViewFileDialogBox;
import com.sysavio.cms.portal.content.client.title.view.metadata.ViewFileDialogBoxFactory;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.VideoPlayerHelper;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.VideoPreviewDialog;
import com.sysavio.cms.portal.content.client.util.FileUrlUtils;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.neptune.ui.realm.client.settings.service.ISettingsUIService;
import com.sysavio.neptune.ui.realm.client.settings.service.ISettingsUIServiceAsync;
import com.sysavio.neptune.ui.realm.client.settings.service.UiTokenAndSettings;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.file.FileUploadPopup;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.util.FormatUtil;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.PushButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.DisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.RoundedDisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.ScrollContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This widget is the view of the File Section in the MetaData view. It displays the current list of files for the asset, allows the user to create new files and delete
 * existing files (where allowed), and allows the user to edit a particular {@link UIAssetFile}, by showing it's editable metadata fields.
 */

public class FileView extends Composite implements HasViewChangeHandlers {

    // file upload url
    private static final String UPLOAD_URL = "/fileuploader/upload";

    // neptune settings keys
    private static final String NEPTUNE_SETTING_MAX_FILE_SIZE = "reg_maxsize";
    private static final String NEPTUNE_SETTING_RETRY_ATTEMPTS = "retry_attempts";
    private static final String NEPTUNE_SETTING_RETRY_ATTEMPTS_INTERVAL = "retry_attempts_interval";
    private static final String NEPTUNE_SETTING_CMS_CONTENTMGMT_FILEUPLOAD = "com.ericsson.cms.contentmgmt.fileupload";

    private TitleView titleView;

    private DisclosureContainer disclosureContainer;

    private SimpleContainer container;

    private AssetContentTable table;

    private I18nTitleViewMessages messages;

    /**
     * Button to start file uploads
     */
    private ButtonWidget uploadBtn;

    /**
     * Set of "Edit Image" buttons for image metadata view in FileView
     */
    private Set<Button> editImageButtons = new HashSet<Button>();

    /**
     * flag to indicate the user has changed the input asset since it was last loaded
     */
    private boolean dirty = false;

    /**
     * The file definition describing the metadata in view.
     */
    private final UIAssetFileDefinition fileDefinition;

    /**
     * The file paths passed in on construction.
     */
    private final List<UIAssetFilePath> filePaths;

    /**
     * The model we gather information from.
     */
    private AssetTree.AssetInfo input;

    /**
     * Flag to indicate whether the user can perform updates or not.
     */
    private boolean readOnly = false;

    /**
     * Holds the set of all file IDs (both actual and generated) for all files in the asset.
     */
    private Set<Long> fileIDs = new HashSet<Long>();

    /**
     * Tracks the last ID allocated to a generated file ID.
     */
    private long generatedFileID = -1L;

    /**
     * A helper class to create UIAssetFile and UIAssetFileField instances where needed.
     */
    private IUIAssetFactory assetFactory = new UIAssetFactory();

    /**
     * a non-null value indicates that a new asset file has been added for the user to edit.
     */
    private UIAssetFile newFile = null;

    /**
     * list of handler registrations to listen for changes in the new file's widgets.
     */
    private List<HandlerRegistration> newFileHandlers = new ArrayList<HandlerRegistration>();

    /**
     * Maps a given model to it's row in the table.
     */
    private Map<UIAssetFile, LabelWidget> rowIdentifier = new HashMap<UIAssetFile, LabelWidget>();

    /**
     * Maps column names to their index in the table.
     */
    private Map<String, Integer> columnIndices = new HashMap<String, Integer>();

    /**
     * Asset types that are treated as images
     */
    private List<String> imageAssetTypes;

    /**
     * Asset types that are treated as videos
     */
    private List<String> videoAssetTypes;

    /**
     * List of asset type and file type for showing more metedata button
     */
    private Map<String, List<String>> viewFileAssetTypesAndFileTypes;

    static TitleValidationViewInput viewInputFileUpload;

    private static final String FILE_ID_COLUMN = "FileID";
    private static final String METADATA_COLUMN_PREFIX = "Metadata_";
    private static final String PARENT_FILE_ID_COLUMN = "ParentFileID";
    private static final String DELETE_BUTTON_COLUMN = "Delete";

    private static final String STYLE_NAME = "content-FileView";

    private static final String STYLE_DISCLOSURE_CONTAINER = STYLE_NAME + "-disclosureContainer";

    private static final String STYLE_DISCLOSURE_CONTENTS = STYLE_NAME + "-disclosureContents";
    private static final String STYLE_SCROLL_CONTENTS = STYLE_NAME + "-scrollContents";

    private static final String STYLE_CELL_FILE_ID = STYLE_NAME + "-fileIdValueCell";
    private static final String STYLE_FILE_ID_LABEL = STYLE_NAME + "-fileIdValueLabel";
    private static final String STYLE_PARENT_FILE_WIDGET = STYLE_NAME + "-parentFileListBox";
    private static final String FILE_URI_XPATH = "/Fields/Locator/Uri";
    private static final String FILE_ENCODEFORMAT_XPATH = "/Fields/CustomFields/CustomField[@name=EncodeFormat]/@value";
    private static final String FILE_LOOKUP_KEY_XPATH = "/Fields/CustomFields/CustomField[@name=LookupKey]/@value";
    private static final int MAX_DIALOG_HEIGHT = 610;
    private static final int FILE_URI_COLUMN_INDEX = 2;
    private static final String ALL_ASSET = "ALL";

    /**
     * SFTP upload view service
     */
    private IFileUploadViewServiceAsync sftpViewService = (IFileUploadViewServiceAsync) GWT.create(IFileUploadViewService.class);

    /**
     * settings service
     */
    private ISettingsUIServiceAsync settingsService = (ISettingsUIServiceAsync) GWT.create(ISettingsUIService.class);

    public FileView(TitleView titleView, UIAssetFileDefinition definition, List<UIAssetFilePath> filePaths, boolean isReadOnly) {
        this.titleView = titleView;
        fileDefinition = definition;
        this.filePaths = filePaths;
        readOnly = isReadOnly;

        messages = TitleViewMessageCache.getMessages();

        container = new SimpleContainer();
        container.setStylePrimaryName(STYLE_NAME);
        initWidget(container);

        initialize();
    }

    private void initialize() {
        // setup the disclosure container
        disclosureContainer = new RoundedDisclosureContainer(messages.fileSectionHeading(), true);
        disclosureContainer.addStyleName(STYLE_DISCLOSURE_CONTAINER);
        container.setWidget(disclosureContainer);

        VerticalContainer tableWrapper = new VerticalContainer();
        tableWrapper.addStyleName(STYLE_SCROLL_CONTENTS);
        table = new AssetContentTable();
        tableWrapper.add(table);
        initUploadBtn();
        tableWrapper.add(uploadBtn);
        ScrollContainer disclosureContents = new ScrollContainer(tableWrapper);
        disclosureContents.addStyleName(STYLE_DISCLOSURE_CONTENTS);
        disclosureContainer.setContent(disclosureContents);

        int columnIndex = 0;

        // set up the table header row
        table.addHeading(messages.fileIdColumn());
        // Column indices are assigned in the same order as the headings and cells. The Delete
        // column has no heading but still takes an index.
        columnIndices.put(FILE_ID_COLUMN, Integer.valueOf(columnIndex++));
        for (UIAssetFileFieldDefinition fieldDefinition : fileDefinition.getFieldDefinitions()) {
            table.addHeading(fieldDefinition.getDisplayName());
            columnIndices.put((METADATA_COLUMN_PREFIX + fieldDefinition.getName()), Integer.valueOf(columnIndex++));
        }
        table.addHeading(messages.parentFileIdColumn());
        columnIndices.put(PARENT_FILE_ID_COLUMN, Integer.valueOf(columnIndex++));
        columnIndices.put(DELETE_BUTTON_COLUMN, Integer.valueOf(columnIndex++));

        // Pick up image asset types from the content component. This is for Edit Image button.
        NeptuneApplication application = NeptuneApplication.getApplication();
        ContentComponent component = application.getComponent(ContentComponent.class);
        imageAssetTypes = component.getImageAssetTypes();

        // Pick up video asset types from the content component. This is for video preview.
        videoAssetTypes = component.getVideoAssetTypes();

        // Pick up asset types and associated file types for showing more metadata button
        viewFileAssetTypesAndFileTypes = component.getViewFileAssetTypesAndFileTypes();
    }

    /**
     * Create the "Upload" button
     */
    private void initUploadBtn() {
        uploadBtn = new ButtonWidget(messages.fileUploadButtonText());
        uploadBtn.setEnabled(!isReadOnly());
        uploadBtn.removeStyleName("gwt-Button");
        uploadBtn.addStyleName("ebBtn");
        uploadBtn.addStyleName("ebBtn_color_green");

        final BusyIndicator busyIndicator = new BusyIndicator(this);
        uploadBtn.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {

                // Stays visible until the settings call returns, whether it succeeds or fails.
                busyIndicator.center();

                // try to get settings, using async methods

                settingsService.getTokenAndSettings(NEPTUNE_SETTING_CMS_CONTENTMGMT_FILEUPLOAD, new AsyncCallback<UiTokenAndSettings>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        busyIndicator.hide();
                        Window.alert(messages.fileUploadWidgetGettingConfError());
                    }

                    @Override
                    public void onSuccess(UiTokenAndSettings result) {
                        busyIndicator.hide();
                        showUploadDailog(result.getAccessToken(), result.getSettings());
                    }
                });
            }
        });
    }

    private void showUploadDailog(String accessToken, Map<String, String> settings) {
        final FileUploadPopup uploader = new FileUploadPopup(input.getDefinition().getSpecification().getProviderId(), accessToken, new FileUploadPopup.FileUploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                List<String> urls = new ArrayList<String>();
                urls.add(fileUrl);
                saveUploadedFileAssets(urls);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onCancelled() {
            }
        });
        // Identifies the target asset and title for the upload endpoint. It needs input to be set,
        // which the button only allows for an existing title.
        uploader.setAssetId(String.valueOf(input.getAsset().getId())).setTitleId(String.valueOf(input.getInput().getTitleId())).setUploadUrl(UPLOAD_URL);

        // using settings, if any
        if (settings != null) {
            // retry attempts
            if (settings.get(NEPTUNE_SETTING_RETRY_ATTEMPTS) != null && !"".equals(settings.get(NEPTUNE_SETTING_RETRY_ATTEMPTS).trim())) {
                // A malformed number leaves the uploader's own default in place instead of failing
                // the dialog.
                try {
                    uploader.setRetryAttempts(Integer.parseInt(settings.get(NEPTUNE_SETTING_RETRY_ATTEMPTS)));
                } catch (NumberFormatException e) {
                }
            }

            // retry interval
            if (settings.get(NEPTUNE_SETTING_RETRY_ATTEMPTS_INTERVAL) != null && !"".equals(settings.get(NEPTUNE_SETTING_RETRY_ATTEMPTS_INTERVAL).trim())) {
                try {
                    // The setting is given in seconds and the uploader takes milliseconds. For
                    // example, "5" becomes 5000.
                    uploader.setRetryInterval(Integer.parseInt(settings.get(NEPTUNE_SETTING_RETRY_ATTEMPTS_INTERVAL)) * 1000);
                } catch (NumberFormatException e) {
                }
            }

            // max file size
            if (settings.get(NEPTUNE_SETTING_MAX_FILE_SIZE) != null && !"".equals(settings.get(NEPTUNE_SETTING_MAX_FILE_SIZE))) {
                try {
                    uploader.setFileSizeLimit(FormatUtil.getBytes(settings.get(NEPTUNE_SETTING_MAX_FILE_SIZE).trim()));
                } catch (NumberFormatException e) {
                }
            }
        }

        // show upload UI
        uploader.center();
    }

    /**
     * Register the uploaded files
     * 
     * @param fileUrls
     *            list of uploaded file url
     */
    void saveUploadedFileAssets(List<String> fileUrls) {

        final BusyIndicator busyIndicator = new BusyIndicator(this);
        busyIndicator.center();

        final Long assetId = input.getAsset().getId();

        final Long titleId = input.getInput().getTitleId();

        sftpViewService.saveUploadedFileAssets(assetId, titleId, fileUrls, new NeptuneAsyncCallback<UploadedFileTitleInfo>() {

            @Override
            public void onNeptuneSuccess(UploadedFileTitleInfo result) {
                busyIndicator.hide();
                // A false validation status means the files were registered, but with messages to
                // show after the refresh.
                if (result.getValidationStatus()) {
                    handleSaveFileAssetsSuccess(assetId);
                } else {
                    handleSaveFileAssetsSuccessWithWarning(assetId, result.getValidationMessages());
                }

            }

            @Override
            public void onNeptuneFailure(Throwable caught) {
                busyIndicator.hide();
                handleSaveFileAssetsFailure(assetId, caught);
            }
        });
    }

    void handleSaveFileAssetsSuccess(Long assetId) {

        // refresh the input so that it picks up any new file assets added
        titleView.getInput().invalidateMetadata();
        titleView.refresh();

        // show a success message
        TitleValidationViewInput input = new TitleValidationViewInput();
        input.setInfoHeader(messages.fileUploadResgisterSuccessful(assetId.toString()));
        titleView.showMessage(input);
        titleView.getMetadataTab().updateAssetPanelHeight();
    }

    void handleSaveFileAssetsSuccessWithWarning(Long assetId, List<UITitleValidationMessage> valMsgs) {

        // update the info header
        viewInputFileUpload = new TitleValidationViewInput();
        viewInputFileUpload.setInfoHeader(messages.fileUploadWithValidationErrors());

        // add validation errors
        if (!valMsgs.isEmpty()) {
            viewInputFileUpload.getTitleValidationMessages().addAll(valMsgs);
        }

        // refresh the input; the stored message is shown when the view refreshes
        titleView.getInput().invalidateMetadata();
        titleView.refresh();
    }

    void handleSaveFileAssetsFailure(Long assetId, Throwable caught) {

        // registering the uploaded files failed, so just show an error message
        TitleValidationViewInput input = new TitleValidationViewInput();
        input.setErrorHeader(messages.fileUploadResgisterError(assetId.toString()));
        titleView.showMessage(input);
        titleView.getMetadataTab().updateAssetPanelHeight();
    }

    /**
     * Shows a message that the upload was canceled.
     */
    void handleFileUploadCanceled() {
        Long assetId = input.getAsset().getId();
        TitleValidationViewInput input = new TitleValidationViewInput();
        input.setInfoHeader(messages.fileUploadCanceled(assetId.toString()));
        titleView.showMessage(input);
        titleView.getMetadataTab().updateAssetPanelHeight();
    }

    /**
     * Shows a message that the upload failed.
     */
    void handleFileUploadError() {
        Long assetId = input.getAsset().getId();
        TitleValidationViewInput input = new TitleValidationViewInput();
        input.setErrorHeader(messages.fileUploadError(assetId.toString()));
        titleView.showMessage(input);
        titleView.getMetadataTab().updateAssetPanelHeight();
    }

    void showUploadedFileMessage() {
        titleView.showMessage(viewInputFileUpload);
        titleView.getMetadataTab().updateAssetPanelHeight();
        // Cleared after showing so later refreshes do not repeat the message.
        viewInputFileUpload = null;

    }

    /**
     * Sets the asset to display and refreshes the view.
     */
    public void setInput(AssetTree.AssetInfo fileAsset) {
        input = fileAsset;
        updateFileIDs();
        refresh();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    List<UIAssetFilePath> getFilePaths() {
        return filePaths;
    }

    /**
     * Update the file IDs
     */
    private void updateFileIDs() {
        // the generated file ID starts at -1 and is moved to the negative of one more than the largest absolute ID in use

        fileIDs.clear();
        generatedFileID = -1L;

        // return if there is no input
        if (input == null) {
            return;
        }

        // collect the IDs in use and compute the next generated file ID
        for (UIAssetFile assetFile : input.getAsset().getFiles()) {
            if (assetFile.getId() != null) {
                fileIDs.add(assetFile.getId());
                // calculate the Next File ID
                long absoluteFileId = this.getAbsoluteValue(assetFile.getId());
                // Compares absolute values because earlier generated IDs are negative. A real ID
                // of 7 and a generated ID of -7 both claim the magnitude 7.
                if (getAbsoluteValue(this.generatedFileID) <= absoluteFileId) {
                    this.generatedFileID = -(absoluteFileId + 1);
                }
            }
        }

        // assign a temporary unique negative ID to any file asset without a proper ID
        for (UIAssetFile assetFile : input.getAsset().getFiles()) {
            if (assetFile.getId() == null) {
                generateFileID(assetFile);
            }
        }
    }

    private long getAbsoluteValue(long fileId) {
        return fileId < 0 ? -fileId : fileId;
    }

    /**
     * Generate a unique, temporary, negative ID for this file asset.
     * 
     * @param assetFile
     *            the UIAssetFile to give a new Generated file ID.
     */
    private void generateFileID(UIAssetFile assetFile) {
        // Post-decrement hands out the current value and moves the counter one further negative,
        // so each call yields a distinct ID.
        assetFile.setId(generatedFileID--);
        fileIDs.add(assetFile.getId());
    }

    /**
     * Rebuilds the table from the current input.
     */
    public void refresh() {

        disclosureContainer.setOpen(true);
        table.removeAllRows();
        rowIdentifier.clear();
        editImageButtons.clear();

        clearNewFileState();

        // disabled until the buttons are updated for the current input
        uploadBtn.setEnabled(false);

        // ensure we have an asset to display
        if (input == null) {
            return;
        }

        // build a row for each file asset
        for (UIAssetFile assetFile : this.input.getAsset().getFiles()) {
            buildRow(assetFile);
        }

        // add a row to edit a new file asset
        addNewFileRow();

        updateEnabledButtons();

        // A warning message stored by an earlier upload is shown only after the refreshed table is
        // rebuilt. It is kept in a static field because the refresh clears the view state.
        if (viewInputFileUpload != null) {
            showUploadedFileMessage();
        }
    }

    private void buildRow(final UIAssetFile assetFile) {

        int row = table.addRow();

        // The absolute value is displayed, so a generated ID of -8 shows as 8. That matches the
        // magnitude it reserved against real IDs.
        LabelWidget fileIDLabel = new LabelWidget(Long.toString(getAbsoluteValue(assetFile.getId())));
        fileIDLabel.addStyleName(STYLE_FILE_ID_LABEL);
        table.addCell(row, fileIDLabel);
        table.addTableCellStyle(row, table.getCellCount(row) - 1, STYLE_CELL_FILE_ID);
        // track the label for each row, so that we can access the row directly
        rowIdentifier.put(assetFile, fileIDLabel);

        for (UIAssetFileFieldDefinition definition : this.fileDefinition.getFieldDefinitions()) {
            Widget fieldWidget = buildMetadataWidget(assetFile, definition);
            table.addCell(row, fieldWidget);
        }

        Widget parentFileWidget = buildParentFileWidget(assetFile);
        table.addCell(row, parentFileWidget);

        Widget deleteWidget = buildDeleteButton(assetFile);
        table.addCell(row, deleteWidget);
        table.addTableCellStyle(row, table.getCellCount(row) - 1, "content-AssetContentTable-cell-body-delete");

    }

    /**
     * Sets the dirty flag to this view
     */
    public void markDirty() {
        dirty = true;
        updateEnabledButtons();
    }

    /**
     * Gets dirty flag
     * 
     * @return true is file view is modified
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Enable/disable buttons
     */
    private void updateEnabledButtons() {
        boolean isExistingTitle = (input != null) && input.getInput().isExistingTitle();
        // Upload and image editing are allowed only on an existing, writable title with no unsaved
        // file changes. Server-side registration then refreshes the view and would discard those
        // edits.
        boolean enabled = !isReadOnly() && isExistingTitle && !dirty;
        uploadBtn.setEnabled(enabled);
        if (dirty) {
            uploadBtn.setTitle(messages.fileUploadDisableMessage());
        } else {
            uploadBtn.setTitle("");
        }
        for (Button editImageButton : editImageButtons) {
            editImageButton.setEnabled(enabled);
        }
    }

    /**
     * Adds new file row
     */
    void addNewFileRow() {
        newFile = assetFactory.createAssetFile(fileDefinition);
        generateFileID(newFile);
        buildRow(newFile);
    }

    private void clearNewFileState() {
        newFile = null;
        for (HandlerRegistration registration : newFileHandlers) {
            registration.removeHandler();
        }
        newFileHandlers.clear();
    }

    /**
     * This is invoked when ever a file asset is modified.
     * 
     * @param assetFile
     *            the file asset modified.
     */
    private void handleFileUpdated(UIAssetFile assetFile) {
        // The first edit of the placeholder row promotes it into the asset. A fresh blank row is
        // then appended so there is always one empty row for a new file.
        if (assetFile.equals(this.newFile)) {

            input.getAsset().addFile(assetFile);

            // Key-up handlers are removed before the new row is built, so keystrokes on the
            // promoted file stop being treated as new-file edits.
            clearNewFileState();

            // Parent lists are rebuilt because the promoted file is now in the asset and must be
            // offered as a parent to other rows.
            updateParentFileWidgets();

            showDeleteButton(assetFile);

            addNewFileRow();
        }
        this.fireViewChangeEvent();
    }

    /**
     * This is called when a file asset is deleted.
     * 
     * @param assetFile
     *            the file asset deleted.
     */
    private void handleFileDeleted(UIAssetFile assetFile) {
        updateParentFileWidgets();
        fireViewChangeEvent();
    }

    /**
     * Build a combo box used to select a parent for a file asset instance.
     * 
     * @param assetFile
     *            the UIAssetFile
     * @return the parent combo box.
     */
    private Widget buildParentFileWidget(final UIAssetFile assetFile) {

        final ListBoxWidget<UIAssetFile> widget = new ListBoxWidget<UIAssetFile>();
        widget.addStyleName(STYLE_PARENT_FILE_WIDGET);

        // build the items for the parent combo box
        updateParentFileWidgetItems(assetFile, widget);

        // disable combo box for existing items
        Long assetFileID = assetFile.getId();
        // A negative ID marks a file that only has a generated ID. Only those files may have their
        // parent changed, and read-only mode disables the box for all files.
        boolean isExistingFile = (assetFileID != null) && (assetFileID.longValue() > -1);
        isExistingFile |= readOnly;
        widget.setEnabled(!isExistingFile);

        widget.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                handleParentFileChanged(assetFile, widget, event);
            }
        });

        return widget;
    }

    /**
     * Go through parent widgets and update them.
     */
    private void updateParentFileWidgets() {

        for (UIAssetFile assetFile : rowIdentifier.keySet()) {
            // find the row for this file asset
            LabelWidget label = rowIdentifier.get(assetFile);
            int row = table.getRow(label);
            // get the parent combo box for the row
            int column = columnIndices.get(PARENT_FILE_ID_COLUMN);
            @SuppressWarnings("unchecked")
            ListBoxWidget<UIAssetFile> parentComboPanel = (ListBoxWidget<UIAssetFile>) table.getCellWidget(row, column);
            updateParentFileWidgetItems(assetFile, parentComboPanel);
        }
    }

    /**
     * update combo box items for the parent file combo box.
     * 
     * @param currentFile
     *            the current file.
     * @param parentCombo
     *            the parent combo box.
     */
    private void updateParentFileWidgetItems(UIAssetFile currentFile, ListBoxWidget<UIAssetFile> parentCombo) {
        // clear the combo box items.
        parentCombo.clear();

        // add an empty item.
        parentCombo.addItem("", null);

        // add each file which is not the currentFile.
        for (UIAssetFile assetFile : input.getAsset().getFiles()) {
            if (!assetFile.equals(currentFile)) {
                parentCombo.addItem(Long.toString(getAbsoluteValue(assetFile.getId())), assetFile);
            }
        }

        // ensure the parent file is included.
        UIAssetFile parentFile = currentFile.getParentFile();
        int index = parentCombo.getIndex(parentFile);
        if (index == -1) {
            // Here parentFile may be null when the empty item is not found. Keep the empty item
            // added first so a null parent resolves to index 0.
            parentCombo.addItem(Long.toString(getAbsoluteValue(parentFile.getId())), parentFile);
        }

        parentCombo.setSelectedItem(parentFile);
    }

    /**
     * Called when the parent file selection changed. Reverts the selection if the change is not allowed.
     * 
     * @param file
     *            The file that new parent is to be set.
     * @param widget
     *            The parent file combo box.
     * @param event
     *            The change event.
     */
    private void handleParentFileChanged(final UIAssetFile file, ListBoxWidget<UIAssetFile> widget, ChangeEvent event) {

        final UIAssetFile newParent = widget.getSelectedItem();

        if (validateParentFileUpdate(file, newParent)) {
            file.setParentFile(newParent);

            handleFileUpdated(file);
        } else {
            widget.setSelectedItem(file.getParentFile());
        }
    }

    /**
     * validate if it's allowed to update parent file
     * 
     * @param source
     *            The file that new parent is to be set.
     * @param newParent
     *            The new parent file.
     * @return true if parent file is updatable
     */
    private boolean validateParentFileUpdate(final UIAssetFile source, final UIAssetFile newParent) {

        if (readOnly) {
            return false;
        }

        // checks 2 exception situations
        Long sourceID = source.getId();
        // Uses the same non-negative ID test as buildParentFileWidget, so the alert matches the
        // disabled state of the combo box.
        if ((sourceID != null) && (sourceID.longValue() > -1)) {
            Window.alert(messages.fileParentChangeError());
            return false;
        } else if (isDescendant(source, newParent)) {
            Window.alert(messages.fileParentDescendantError());
            return false;
        }

        return true;
    }

    /**
     * check if the destination is the descendant of the source
     * 
     * @param source
     *            source file
     * @param destination
     *            destination file
     * @return true if destination is descendants of source
     */
    private boolean isDescendant(final UIAssetFile source, final UIAssetFile destination) {
        List<UIAssetFile> descendants = new ArrayList<UIAssetFile>();
        descendants.add(source);

        // collect the source and all of its descendants
        for (int i = 0; i < descendants.size(); i++) {
            UIAssetFile assetfile = descendants.get(i);
            for (UIAssetFile child : input.getAsset().getFiles()) {
                if (assetfile.equals(child.getParentFile()) && !descendants.contains(child)) {
                    descendants.add(child);
                }
            }
        }

        // If list descendants has destination file having it in the list, then destination is descendants of source.
        return descendants.contains(destination);
    }

    /**
     * Build a delete button suitable for a file asset.
     * 
     * @param source
     *            the UIAssetFile to create the delete button for.
     * @return the delete button.
     */
    private Widget buildDeleteButton(final UIAssetFile source) {

        ImageWidget image = new ImageWidget("cms_contentmgmt_ui/resources/images/title_metadata_delete.gif");
        final PushButtonWidget button = new PushButtonWidget(image);
        button.addStyleName("content-AssetContent-deleteButton");
        // The placeholder row's delete button is hidden until the row is promoted, and
        // showDeleteButton reveals it then.
        boolean isDisableBtn = readOnly || source.equals(this.newFile);
        button.setEnabled(!isDisableBtn);
        button.setVisible(!isDisableBtn);

        button.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                handleDeleteButtonClicked(source, button, event);
            }
        });

        return button;
    }

    private void showDeleteButton(UIAssetFile source) {
        LabelWidget label = rowIdentifier.get(source);
        int row = table.getRow(label);
        int column = columnIndices.get(DELETE_BUTTON_COLUMN);
        FocusWidget button = (FocusWidget) table.getCellWidget(row, column);
        button.setEnabled(true);
        button.setVisible(true);
    }

    private void handleDeleteButtonClicked(UIAssetFile source, Widget widget, ClickEvent event) {
        if (!validateFileDelete(source)) {
            return;
        }
        // The row is found from the button widget itself, since row numbers shift as other rows
        // are removed.
        int row = table.getRow(widget);
        table.removeRow(row);
        this.input.getAsset().getFiles().remove(source);
        rowIdentifier.remove(source);
        handleFileDeleted(source);
    }

    private boolean validateFileDelete(final UIAssetFile source) {

        // The placeholder row and read-only views can never be deleted, whatever the button state.
        if (readOnly || source.equals(newFile)) {
            return false;
        }

        // find if assetfile is parent of any other file
        boolean canDelete = true;
        for (UIAssetFile child : this.input.getAsset().getFiles()) {
            // A file that is a parent of another cannot be deleted. One error message is shown,
            // and the loop stops at the first child found.
            if (source.equals(child.getParentFile())) {
                canDelete = false;

                TitleValidationViewInput input = new TitleValidationViewInput();
                input.setErrorHeader(messages.fileDeleteWithChildrenError());
                titleView.showMessage(input);
                titleView.getMetadataTab().updateAssetPanelHeight();
                break;
            }
        }

        return canDelete;
    }

    /**
     * Build an editable metadata value widget for a single metadata value of a file asset.
     * 
     * @param file
     *            the UIAssetFile
     * @param definition
     *            the definition for the metadata fields
     * @return the newly created widget.
     */

    private Widget buildMetadataWidget(final UIAssetFile file, final UIAssetFileFieldDefinition definition) {
        final UIAssetFileField encodeFormatField = file.getFields().get(FILE_ENCODEFORMAT_XPATH);
        final UIAssetFileField lookupKeyField = file.getFields().get(FILE_LOOKUP_KEY_XPATH);
        UIAssetFileField field = file.getFields().get(definition.getName());
        if (field == null) {
            field = assetFactory.createAssetFileField(definition);
            file.addField(field);
        }
        Panel wrapperPanel = new HorizontalPanel();
        wrapperPanel.addStyleName("cms_button_container");
        FileMetadataWidgetBuilder builder = new FileMetadataWidgetBuilder(this, file);

        String assetType = input.getAsset().getAssetType();
        String fieldName = definition.getName();
        SimpleFieldWidget<?, ?, ?> simpleFieldWidget = null;

        try {
            simpleFieldWidget = builder.build(file, definition, field, readOnly);
            wrapperPanel.add(simpleFieldWidget);

            if (videoAssetTypes.contains(assetType) && FILE_URI_XPATH.equals(fieldName)) {
                String tipMessage = messages.videoPreviewTip(VideoPlayerHelper.getSupportFormat(), VideoPlayerHelper.getVLCSupportFormat());
                Widget widget = VideoPlayerHelper.constructVideoTipImage(tipMessage);
                // Replaces the heading at a fixed index of 2, so this assumes the URI field is the
                // second metadata field.
                table.updateHeading(widget, FILE_URI_COLUMN_INDEX);

                addVideoPreviewButton(wrapperPanel, field, encodeFormatField);
            } else if (imageAssetTypes.contains(assetType) && FILE_URI_XPATH.equals(fieldName)) {

                Button previewImageButton = new Button(messages.previewImageButtontext());
                previewImageButton.removeStyleName("gwt-Button");
                previewImageButton.addStyleName("ebBtn");
                previewImageButton.addStyleName("preview_button_icon");

                Button editImageButton = new Button(messages.editImageButtonText());
                editImageButton.removeStyleName("gwt-Button");
                editImageButton.addStyleName("ebBtn");
                editImageButtons.add(editImageButton);
                editImageButton.setEnabled(!isReadOnly());

                wrapperPanel.add(previewImageButton);
                wrapperPanel.add(editImageButton);

                String fieldValue = field.getField().getDisplayValue();

                if (fieldValue != null && !fieldValue.isEmpty()) {
                    // A derived image is edited against its parent's URI as the original. A file
                    // with no parent uses its own value.
                    String originalFilePathFieldValue = fieldValue;
                    final UIAssetFile parentFile = file.getParentFile();
                    if (parentFile != null) {
                        final UIAssetFileField parentFilefield = parentFile.getFields().get(definition.getName());
                        Object parentFileFieldValue = parentFilefield.getField().getDisplayValue();
                        originalFilePathFieldValue = String.valueOf(parentFileFieldValue);
                    }
                    final String originalFilePath = originalFilePathFieldValue;
                    // Falls back to a backslash separator. If neither separator is present, the
                    // image folder is empty.
                    int lastIndexOfFileSeparator = fieldValue.lastIndexOf("/");
                    if (lastIndexOfFileSeparator < 0) {
                        lastIndexOfFileSeparator = fieldValue.lastIndexOf("\\");
                    }
                    final String imageFolder = fieldValue.substring(0, Math.max(lastIndexOfFileSeparator, 0));
                    final String imageUrl = fieldValue;
                    final Long assetId = file.getParentAsset().getId();
                    final Long titleId = input.getInput().getTitleId();

                    String lookupKeyFieldValue = null;
                    if (lookupKeyField != null && lookupKeyField.getField() != null) {
                        // String.valueOf turns a null value into the text "null" rather than null.
                        lookupKeyFieldValue = String.valueOf(lookupKeyField.getField().getValue());
                    }
                    final String lookupKey = lookupKeyFieldValue;
                    editImageButton.addClickHandler(new ClickHandler() {
                        @Override
                        public void onClick(ClickEvent event) {

                            final EditImageDialogBox editImageDialogBox = new EditImageDialogBox(fieldValue, assetType, lookupKey, false, true);
                            editImageDialogBox.setPopupPositionAndShow(new PopupPanel.PositionCallback() {
                                public void setPosition(int offsetWidth, int offsetHeight) {
                                    // Places the dialog a third of the free space from the
                                    // top-left instead of centering it.
                                    int left = (Window.getClientWidth() - offsetWidth) / 3;
                                    int top = (Window.getClientHeight() - offsetHeight) / 3;
                                    editImageDialogBox.setPopupPosition(left, top);
                                }
                            });
                            SaveImageRequest saveImageRequest = new SaveImageRequest();
                            saveImageRequest.setImageFolderPath(imageFolder);
                            saveImageRequest.setOriginalFilePath(originalFilePath);
                            saveImageRequest.setTitleId(titleId);
                            saveImageRequest.setAssetId(assetId);
                            editImageDialogBox.setSaveImageRequest(saveImageRequest);
                            String url = FileUrlUtils.buildImagePathForGetBase64(imageUrl);
                            EditImageDialogBox.loadImageUrl(url, fieldValue);
                        }
                    });
                    previewImageButton.addClickHandler(new ClickHandler() {
                        @Override
                        public void onClick(ClickEvent event) {

                            final PreviewImageDialogBox previewImageDialogBox = new PreviewImageDialogBox(false, true, FileUrlUtils.buildFilePathWithAccessToken(imageUrl));
                            previewImageDialogBox.setPopupPositionAndShow(new PopupPanel.PositionCallback() {
                                public void setPosition(int offsetWidth, int offsetHeight) {
                                    int left = (Window.getClientWidth() - offsetWidth) / 3;
                                    int top = 0;
                                    // Positions by the fixed maximum height rather than the
                                    // dialog's own height, and pins the dialog to the top on short
                                    // windows.
                                    if (Window.getClientHeight() > MAX_DIALOG_HEIGHT) {
                                        top = (Window.getClientHeight() - MAX_DIALOG_HEIGHT) / 3;
                                    }

                                    previewImageDialogBox.setPopupPosition(left, top);
                                }
                            });
                        }
                    });
                } else {
                    previewImageButton.setEnabled(false);
                    editImageButton.setEnabled(false);
                }
            }
            if (shouldAddFileViewButton(assetType, fieldName, field, encodeFormatField)) {
                addMetaDataPreviewButton(wrapperPanel, field);
            }
        } catch (MetadataTypeMismatchException e) {
            String fieldTypeName = getTypeName(e.getFieldDefinition());
            String datatypeTypeName = getTypeName(e.getReceivedField());

            String errorMessage = messages.metadataTypeMismatchError(fieldTypeName, datatypeTypeName);
            LabelWidget errorLabel = new LabelWidget(errorMessage);
            errorLabel.addStyleName("content-AssetContent-datatypeMismatchLabel");
            return errorLabel;
        }

        // setup a special event handler in order to detect when a new file has been modified.
        DataTypeWidget<?> widget = simpleFieldWidget.getDataTypeWidget();
        // Only the placeholder row listens for keys. Typing into it is what triggers its promotion
        // in handleFileUpdated.
        if (file.equals(this.newFile) && (widget instanceof HasKeyUpHandlers)) {
            WidgetKeyEventHandler handler = new WidgetKeyEventHandler(this, file, field, simpleFieldWidget);
            HasKeyUpHandlers textWidget = (HasKeyUpHandlers) widget;
            newFileHandlers.add(textWidget.addKeyUpHandler(handler));
        }

        return wrapperPanel;
    }

    private void addMetaDataPreviewButton(Panel wrapperPanel, final UIAssetFileField field) {
        Button viewFileButton = new Button(messages.viewFileButtontext());

        viewFileButton.removeStyleName("gwt-Button");
        viewFileButton.addStyleName("ebBtn");
        viewFileButton.addStyleName("preview_button_icon");

        wrapperPanel.add(viewFileButton);

        Object fieldValue = field.getField().getValue();
        // An empty URI still adds the button but disables it, so rows keep the same layout.
        if (fieldValue == null || String.valueOf(fieldValue).isEmpty()) {
            viewFileButton.setEnabled(false);
            return;
        }

        final String fileURI = String.valueOf(fieldValue);

        viewFileButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                ViewFileDialogBox dialogBox = ViewFileDialogBoxFactory.getViewFileDialogBox(fileURI);
                dialogBox.setPopupPositionAndShow(new PopupPanel.PositionCallback() {
                    public void setPosition(int offsetWidth, int offsetHeight) {
                        int left = (Window.getClientWidth() - offsetWidth) / 3;
                        int top = 0;
                        if (Window.getClientHeight() > MAX_DIALOG_HEIGHT) {
                            top = (Window.getClientHeight() - MAX_DIALOG_HEIGHT) / 3;
                        }

                        dialogBox.setPopupPosition(left, top);
                    }
                });

            }
        });

    }

    private void addVideoPreviewButton(Panel wrapperPanel, final UIAssetFileField field, final UIAssetFileField encodeFormatField) {
        Button previewVideoButton = new Button(messages.previewImageButtontext());

        previewVideoButton.removeStyleName("gwt-Button");
        previewVideoButton.addStyleName("ebBtn");
        previewVideoButton.addStyleName("preview_button_icon");

        wrapperPanel.add(previewVideoButton);

        Object fieldValue = field.getField().getValue();
        if (fieldValue == null || String.valueOf(fieldValue).isEmpty()) {
            previewVideoButton.setEnabled(false);
            return;
        }

        final String fileURI = String.valueOf(fieldValue);
        final String fileType = FileTypeHelper.determineFileType(encodeFormatField, fileURI);
        final boolean isVideoOrAudio = VideoPlayerHelper.isPlayable(fileType);
        // The button stays visible but is disabled for types the player cannot play. Its tooltip
        // says whether VLC could play the type.
        previewVideoButton.setEnabled(isVideoOrAudio);

        previewVideoButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                VideoPreviewDialog dialog = new VideoPreviewDialog(fileURI, fileType, VideoPlayerHelper.getConfigMap(), getDuration());
                dialog.center();
            }
        });

        if (!isVideoOrAudio) {
            String title = messages.notSupportForPreview();
            if (VideoPlayerHelper.getVLCSupportFormat().contains(fileType)) {
                title = messages.needVLCForPreview();
            }
            previewVideoButton.setTitle(title);
        }

    }

    /**
     * Get Video duration
     * 
     * @return the asset duration in seconds
     */
    private int getDuration() {
        UIAsset videoAsset = input.getAsset();
        UIComplexField rootField = videoAsset.getRootField();
        int dur = 0;
        if (rootField != null) {
            UIComplexField durationComplexField = (UIComplexField) rootField.getChildren().getField("Duration");
            if (durationComplexField != null) {
                UITimeField durationField = (UITimeField) durationComplexField.getChildren().getField("Duration");
                String duration = null;
                if (durationField != null && (duration = durationField.getDisplayValue()) != null && !duration.isEmpty()) {
                    // Expects the duration display value as H:M:S. Fewer parts throw
                    // ArrayIndexOutOfBoundsException, and non-numeric parts throw
                    // NumberFormatException. For example, "01:02:03" gives 3723 seconds.
                    String[] parts = duration.split(":");
                    dur += Integer.parseInt(parts[0]) * 60 * 60;
                    dur += Integer.parseInt(parts[1]) * 60;
                    dur += Integer.parseInt(parts[2]);
                }
            }
        }

        return dur;
    }

    void handleGetVideoSettingsFailure(Throwable caught) {

    }

    void handleGetImageEditorSettingsFailure(Throwable caught) {

    }

    /**
     * Get the data type name
     * 
     * @param fieldDefinition
     *            The UI field definition
     * @return datatype name
     */
    private String getTypeName(UIFieldDefinition fieldDefinition) {
        String name = null;
        if (fieldDefinition instanceof UIComplexFieldDefinition) {
            name = messages.complexTypeName();
        } else if (fieldDefinition instanceof UISimpleFieldDefinition) {
            name = ((UISimpleFieldDefinition) fieldDefinition).getDatatype().getName();
        } else {
            name = messages.unknownTypeName();
        }

        return name;
    }

    /**
     * Get the data type name
     * 
     * @param field
     *            The UI field
     * @return datatype name
     */
    private String getTypeName(UIField field) {
        String name = null;
        if (field instanceof UIComplexField) {
            name = messages.complexTypeName();
        } else if (field instanceof UISimpleField) {
            name = ((UISimpleField) field).getDatatype().getName();
        } else {
            name = messages.unknownTypeName();
        }

        return name;
    }

    /**
     * This is called when ever a metadata value is updated.
     * 
     * @param file
     *            the UIAssetFile
     * @param field
     *            the UIAssetFileField updated.
     * @param widget
     *            the widget used for the update
     */
    void handleMetadataValueChanged(UIAssetFile file, UIAssetFileField field, SimpleFieldWidget<?, ?, ?> widget) {
        handleFileUpdated(file);
    }

    private void handleKeyUpEvent(UIAssetFile file, UIAssetFileField field, SimpleFieldWidget<?, ?, ?> widget, KeyUpEvent event) {

        if (!file.equals(this.newFile)) {
            return;
        }

        String value = widget.getTextValue();
        // An empty value does not promote the placeholder, so clearing the field leaves the row
        // blank.
        if ((value != null) && (value.length() > 0)) {
            handleFileUpdated(file);
        }
    }

    private static final class WidgetKeyEventHandler implements KeyUpHandler {

        private FileView fileView;
        private UIAssetFile file;
        private UIAssetFileField field;
        private SimpleFieldWidget<?, ?, ?> widget;

        public WidgetKeyEventHandler(FileView fileView, UIAssetFile file, UIAssetFileField field, SimpleFieldWidget<?, ?, ?> widget) {
            this.fileView = fileView;
            this.file = file;
            this.field = field;
            this.widget = widget;
        }

        public void onKeyUp(KeyUpEvent event) {
            fileView.handleKeyUpEvent(file, field, widget, event);
        }
    }

    /**
     * Adds a validation message for every invalid file metadata field in the table.
     */
    public void validate(List<AssetValidationMessage> assetValidationMessages, boolean draft) {

        // determine the index of the first file asset metadata field
        int firstMetadataColumn = columnIndices.get(FILE_ID_COLUMN).intValue() + 1;

        // determine the index of the last file asset metadata field
        int lastMetadataColumn = columnIndices.get(PARENT_FILE_ID_COLUMN).intValue() - 1;

        // The blank new-file row is not part of the asset, so it is not validated.
        int newRow = table.getRow(rowIdentifier.get(newFile));

        // step through every file asset in the table
        SimpleFieldWidget<?, ?, ?> row;
        for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
            if (rowIndex == newRow) {
                continue;
            }

            // step through each file asset metadata field in the row
            for (int columnIndex = firstMetadataColumn; columnIndex <= lastMetadataColumn; columnIndex++) {

                // only validate the field if it is a SimpleFieldWidget
                Widget cell = table.getCellWidget(rowIndex, columnIndex);
                if (cell instanceof HorizontalPanel) {
                    cell = ((HorizontalPanel) cell).getWidget(0);
                }
                if (cell instanceof SimpleFieldWidget) {
                    row = (SimpleFieldWidget<?, ?, ?>) cell;
                    if (!row.isValidValue(draft)) {
                        // determine the display name of the field
                        int position = columnIndex - firstMetadataColumn;
                        String name = fileDefinition.getFieldDefinitions().get(position).getDisplayName();
                        String error = row.getCurrentToolTip();
                        assetValidationMessages.add(new AssetValidationMessage(input, name, row, error));
                    }
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public HandlerRegistration addViewChangeHandler(ViewChangeHandler handler) {

        return addHandler(handler, ViewChangeEvent.getType());
    }

    /**
     * Player support is initialised each time the view is attached, before any preview dialog can
     * open.
     */
    @Override
    protected void onLoad() {
        VideoPlayerHelper.init();
    }

    /**
     * Returns true if the file view more metadata button needs to be added for given field, false otherwise
     * 
     * @param assetType
     *            the type of the asset for which file view is viewed
     * @param fieldName
     *            the name of the field
     * @param uriField
     *            the file URI field
     * @param encodeFormatField
     *            the encode format field
     * @return true if "View" button is to be added for given field, false otherwise
     */
    private boolean shouldAddFileViewButton(String assetType, String fieldName, UIAssetFileField uriField, UIAssetFileField encodeFormatField) {

        if (!FILE_URI_XPATH.equals(fieldName)) {
            return false;
        }

        Object fieldValue = uriField.getField().getValue();
        if (fieldValue == null || String.valueOf(fieldValue).isEmpty()) {
            return false;
        }

        List<String> fileTypes = getConfiguredFileTypes(assetType);
        String filePath = String.valueOf(fieldValue);
        String fieldType = FileTypeHelper.determineFileType(encodeFormatField, filePath);
        if (fileTypes != null) {
            for (String fileType : fileTypes) {
                // File types are matched without regard to case.
                if (fileType.equalsIgnoreCase(fieldType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the list of pre-configured file types for more metadata preview button, falling back to the list for all asset types
     * 
     * @param assetType
     *            the type of asset
     * @return List of file types
     */
    private List<String> getConfiguredFileTypes(String assetType) {
        List<String> fileTypes = viewFileAssetTypesAndFileTypes.get(assetType);
        if (fileTypes == null) {
            // Asset types without their own entry fall back to the list configured under "ALL". If
            // neither exists the result is null and no View button is shown.
            fileTypes = viewFileAssetTypesAndFileTypes.get(ALL_ASSET);
        }
        return fileTypes;
    }

    private void fireViewChangeEvent() {
        fireEvent(new ViewChangeEvent());
    }
}
