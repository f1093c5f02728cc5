package com.sysavio.cms.portal.content.client.title.view.imageeditor;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyService;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.ImageEditorService;
import com.sysavio.cms.portal.content.client.title.service.ImageEditorServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.SaveImageRequest;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;

import java.util.List;

/**
 * The dialog box to host the image editor
 */
public class EditImageDialogBox extends DialogBox {
	/**
	 * Generated RPC proxy for saving the edited image; one per dialog instance.
	 */
	private final ImageEditorServiceAsync imageEditorService = GWT.create(ImageEditorService.class);
	private I18nTitleViewMessages titleViewMessages = new I18nTitleViewMessages();

	private static final String DEFAULT_FILE_EXTENSION = ".jpg";
	private String sourceFileName;
	/**
	 * Stays ".jpg" when the source name has no dot, so the default save name and the extension
	 * check still have an extension to use.
	 */
	private String sourceFileExtension = DEFAULT_FILE_EXTENSION;
	private String assetType;
	private String lookupKey;
	private Button saveButton; 
	private Button cancelButton;
	private SaveImageRequest saveImageRequest;
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();

	/**
	 * the service for obtaining lookup keys
	 */
	private ILookupKeyServiceAsync lookupKeyService = GWT
			.create(ILookupKeyService.class);
	
	/**
	 * Creates an empty dialog box. It should not be shown until its content
	 * has been set using {@link #setWidget(Widget)}.
	 */
	public EditImageDialogBox() {
		super();
	}

	/**
	 * Creates an empty dialog box specifying its "auto-hide" property. It
	 * should not be shown until its content has been set using
	 * {@link #setWidget(Widget)}.
	 * 
	 * @param autoHide <code>true</code> if the dialog should be automatically
	 *          hidden when the user clicks outside of it
	 */
	public EditImageDialogBox(boolean autoHide) {
		super(autoHide);
	}

	/**
	 * Creates the image editing dialog box for the given source file,
	 * specifying its "auto-hide" and "modal" properties.
	 * 
	 * @param sourceFileName the name of the image file being edited
	 * @param assetType the asset type used to load the lookup keys
	 * @param lookupKey the lookup key selected initially
	 * @param autoHide <code>true</code> if the dialog should be automatically
	 *          hidden when the user clicks outside of it
	 * @param modal <code>true</code> if keyboard and mouse events for widgets
	 *          not contained by the dialog will be disabled
	 */
	public EditImageDialogBox(String sourceFileName, String assetType, String lookupKey, boolean autoHide, boolean modal) {
		super(autoHide, modal);
		this.sourceFileName = sourceFileName;
		// Takes everything from the last dot, dot included: "photo.final.png" gives ".png". A null
		// sourceFileName throws here.
		if (sourceFileName.lastIndexOf(".") != -1) {
			sourceFileExtension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
		}
		this.assetType = assetType;
		this.lookupKey = lookupKey;
		// Only this constructor builds the content; the other two leave the dialog empty until
		// setWidget is called.
		init();
	}

	/**
	 * Initialize the dialog box
	 */
	public void init() {
		this.setText(titleViewMessages.editImageDialogBoxCaption());
		VerticalPanel verticalPanel = new VerticalPanel();

		// Using div id of imageeditor for the editor script
		// to load the image in
		StringBuffer tmp = new StringBuffer(
				"<div style=\"visibility:hidden\" id=\"imageeditor\">");
		tmp.append("<div id=\"container\" >");
		tmp.append("\r\n</div>");
		tmp.append("\r\n</div>");
		HTML imgEditorHTML = new HTML(tmp.toString());
		verticalPanel.add(imgEditorHTML);
		
		// The editor script looks up the "imageeditor" div by id, so it can only start once the
		// panel is in the document; it runs again on every re-attach.
		verticalPanel.addAttachHandler(new AttachEvent.Handler() {
			
			@Override
			public void onAttachOrDetach(AttachEvent event) {
				if (event.isAttached()) {
					initImageEditor();
				}
			}
		});

		// Save as section
		final HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.addStyleName("cms_button_container");
		horizontalPanel.setSpacing(5);
		
		Label label = new Label(titleViewMessages.saveAsImageLabel());
		horizontalPanel.add(label);
		
		// For obtaining new image data once the image editor has saved it
		// It should be hidden
		final TextArea saveImageContent = new TextArea();
		saveImageContent.setVisible(false);
		horizontalPanel.add(saveImageContent);
		
		// The input field for specifying a new image file name
		final TextBox textBoxImageFileName = new TextBox();
		// Default name reuses the source extension so that the save-time extension check passes
		// unchanged.
		textBoxImageFileName.setText("custom_image1" + sourceFileExtension);
		horizontalPanel.add(textBoxImageFileName);

		// Lookup key section
		Label labelLookupKey = new Label(titleViewMessages.lookupKeyLabel());
		horizontalPanel.add(labelLookupKey);
		final ListBoxWidget<String> lookupKeyListBox = new ListBoxWidget<String>();
		// Add the listbox to dialog box before loading data from service
		horizontalPanel.add(lookupKeyListBox);

		// The leading empty entry lets no lookup key be selected; it is added before the async
		// load, so it always stays first.
		lookupKeyListBox.addItem(null, null);
		
		// Load lookup data
		lookupKeyService.getLookupKeysByAssetType(assetType, new NeptuneAsyncCallback<List<UiLookupKey>>(){

			// On failure the list keeps only the empty entry and no message is shown.
			@Override
			public void onNeptuneFailure(Throwable caught) {
			}

			@Override
			public void onNeptuneSuccess(List<UiLookupKey> result) {
				for(UiLookupKey key : result){
					lookupKeyListBox.addItem(key.getName(), key.getName());
				}
				// Runs after the keys arrive, because selecting the initial key before that would
				// find nothing to select.
				lookupKeyListBox.setSelectedItem(lookupKey);
			}
			
		});
		

		// The save button
		horizontalPanel.add(initSaveButton(textBoxImageFileName, lookupKeyListBox));

		// Cancel button
		horizontalPanel.add(initCancelButton());

		verticalPanel.add(horizontalPanel);

		setWidget(verticalPanel);
	}
	
	
	/**
	 * Initialize the cancel button
	 * @return a CMS <code>Button</code>
	 */
	private Button initCancelButton() {
		// Cancel button
		cancelButton = new Button(titleViewMessages.cancelButtonText());
		cancelButton.removeStyleName("gwt-Button");
		cancelButton.addStyleName("ebBtn");
		
		cancelButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Tears down the script-side editor before hiding, so a later dialog starts a
				// fresh editor.
				cleanupImageEditor();				
				hide(true);
			}
		});
		return cancelButton;
	}
	
	/**
	 * Init the save button
	 * @param textBoxImageFileName
	 * @param lookupKeyListBox
	 * @return a CMS <code>Button</code>
	 */
	private Button initSaveButton(final TextBox textBoxImageFileName,
			final ListBoxWidget<String> lookupKeyListBox) {
			
		saveButton = new Button(titleViewMessages.saveButtonText());
		saveButton.removeStyleName("gwt-Button");
		saveButton.addStyleName("ebBtn");
		saveButton.addStyleName("ebBtn_color_green");
		saveButton.addStyleName("save_button_icon");

		saveButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {

				// Both buttons are disabled at once to block double submits; every path that sends
				// nothing must reset this state.
				setSavingState(true);
				
				// Check the correctness of the file extension
				String fileName = textBoxImageFileName.getText();
				if (fileName != null && !"".equals(fileName)) {
					// A name without a dot skips the check and is sent as typed.
					if (fileName.lastIndexOf(".") > -1) {
						String inputFileExtension = fileName
								.substring(fileName.lastIndexOf("."));
						String validFileExtension = getValidFileExtension();
						// The typed extension must equal the editor's file extension, or the
						// source one, exactly and case-sensitively: ".JPG" against ".jpg" is
						// rejected.
						if (!inputFileExtension.equals(validFileExtension)) {
							Window.alert(MESSAGES.errorFileExtensionMustSameAsSoureFile(validFileExtension));
							setSavingState(false);
							return;
						}
					}
				}

				// If the saving button is touched before editing the image
				// there will be no image data to save
				String imageDataBase64 = getImageDataBase64();
				// Empty data means the image was never edited, so nothing is sent.
				if (imageDataBase64 != null && !"".equals(imageDataBase64)) {

					final String lookupKey = lookupKeyListBox.getSelectedItem();
					
					// Send to RPC
					if (saveImageRequest != null) {
						saveImageRequest.setImageFileName(fileName);
						saveImageRequest.setImageDataBase64(imageDataBase64);
						saveImageRequest.setLookupKey(lookupKey);
						imageEditorService.saveImage(saveImageRequest,
								new AsyncCallback<Void>() {

									@Override
									public void onFailure(Throwable caught) {
										Window.alert(MESSAGES.errorFailedToSaveImage(caught.getMessage()));
										setSavingState(false);
									}

									@Override
									public void onSuccess(Void result) {
										
										// The buttons stay disabled on success, since the page
										// reload replaces the dialog anyway.
										EditImageDialogBox.this.hide(true);
										// Reload the page to show the newly saved photo
										Window.Location.reload();
									}
								});
						// Returns before the reset below, so the buttons remain disabled while the
						// call is pending; the callbacks re-enable them.
						return;
					}
				}

				// Nothing was sent, so the buttons are enabled again
				setSavingState(false);
			}
		});
		
		return saveButton;
	}
	
	/**
	 * Set the saving state
	 * @param isSaving
	 */
	private void setSavingState(boolean isSaving) {
		// Requires both buttons to exist, which init() guarantees before any click.
		saveButton.setEnabled(!isSaving);
		cancelButton.setEnabled(!isSaving);
		if (isSaving) {
			saveButton.setText(titleViewMessages.savingButtonText());
		}else {
			// Uses saveButton() here, while the button was first labelled with saveButtonText().
			saveButton.setText(titleViewMessages.saveButton());
		}
	}

	/**
	 * Get a valid file extension
	 * @return the valid file extension
	 */
	private String getValidFileExtension() {
		String fileExtension = sourceFileExtension;
		String imagingComponentFileName = getImageEditorFileName();
		// Falls back to the source file extension when the editor reports no name or no dot.
		if (imagingComponentFileName != null
				&& !"".equals(imagingComponentFileName)
				&& imagingComponentFileName.lastIndexOf(".") > -1) {
			fileExtension = imagingComponentFileName
					.substring(imagingComponentFileName
							.lastIndexOf("."));
		}
		return fileExtension;
	}

	/**
	 * Get the full file name (include extension) of the file from the image editor
	 * @return the full file name
	 */
	public static native String getImageEditorFileName() /*-{
		var splitPath = $wnd.getImageEditorFileName();
		if (splitPath != null && splitPath != undefined && splitPath != "") {
			var imageFullFileName = splitPath.split(/[\\\/]/);
			return imageFullFileName[0];
		} else {
			return "";
		}
	}-*/;

	/**
	 * Get the cropped image data from the image editor
	 * @return the image data in Base64 format
	 */
	public static native String getImageDataBase64() /*-{
		var imageDataBase64 = $wnd.getImageDataBase64();
		return imageDataBase64;
	}-*/;

	/**
	 * @return the saveImageRequest
	 */
	public SaveImageRequest getSaveImageRequest() {
		// Stays null until the caller sets it, and save sends nothing while it is null.
		return saveImageRequest;
	}

	/**
	 * @param saveImageRequest the saveImageRequest to set
	 */
	public void setSaveImageRequest(SaveImageRequest saveImageRequest) {
		this.saveImageRequest = saveImageRequest;
	}

	/**
	 * Call the JSNI function to load the editing image from the URL
	 * @param imageFullPath the path to the image
	 * @param sourceFileName the source file name with path info
	 */
	public static native void loadImageUrl(String imageFullPath, String sourceFileName) /*-{
		$wnd.imageEditorPreloadImage(imageFullPath, sourceFileName);
	}-*/;

	/**
	 * Initiate the image editor
	 */
	public static native void initImageEditor() /*-{
		$wnd.startImageEditor();
	}-*/;

	/**
	 * Cleanup the image editor
	 */
	public static native void cleanupImageEditor() /*-{
		if (typeof $wnd.imageEditorDestroy == 'function') {
			$wnd.imageEditorDestroy();
		}
	}-*/;
}
