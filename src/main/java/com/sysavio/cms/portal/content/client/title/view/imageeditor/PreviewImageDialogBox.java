package com.sysavio.cms.portal.content.client.title.view.imageeditor;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;

/**
 * The dialog box for previewing an image
 */
public class PreviewImageDialogBox extends DialogBox {
	/**
	 * CSS class applied to the previewed image.
	 */
	private static final String PREVIEW_STYLE_NAME = "content-FileView-previewImage";

	private I18nTitleViewMessages messages = new I18nTitleViewMessages();
	private String imageUrl;

	/**
	 * Creates an empty dialog box. It should not be shown until its content has
	 * been set using {@link #setWidget(Widget)}.
	 */
	public PreviewImageDialogBox() {
		super();
	}

	/**
	 * Creates an empty dialog box specifying its "auto-hide" property. It should
	 * not be shown until its content has been set using
	 * {@link #setWidget(Widget)}.
	 * 
	 * @param autoHide <code>true</code> if the dialog should be automatically
	 *          hidden when the user clicks outside of it
	 */
	public PreviewImageDialogBox(boolean autoHide) {
		super(autoHide);
	}

	/**
	 * Creates the preview dialog box for the given image, specifying its
	 * "auto-hide" and "modal" properties.
	 * 
	 * @param autoHide <code>true</code> if the dialog should be automatically
	 *          hidden when the user clicks outside of it
	 * @param modal <code>true</code> if keyboard and mouse events for widgets
	 *          not contained by the dialog will be disabled
	 * @param imageUrl the URL of the image to preview
	 */
	public PreviewImageDialogBox(boolean autoHide, boolean modal, String imageUrl) {
		// Only this constructor builds the content; the other two need setWidget before the dialog
		// is shown.
		super(autoHide, modal);
		this.imageUrl = imageUrl;
		init();
	}


	/**
	 * Initiate the dialog
	 */
	public void init() {
		this.setText(messages.previewImageDialogBoxCaption());
		
		VerticalPanel verticalPanel = new VerticalPanel();
		verticalPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);

		// The URL is read at init time, so the image is fixed when the dialog is constructed.
		ImageWidget image = new ImageWidget(imageUrl);
		// Put the CSS style on the displaying image
		image.addStyleName(PREVIEW_STYLE_NAME);
		verticalPanel.add(image);
		
		Button ok = new Button(messages.okButtonText());
		ok.removeStyleName("gwt-Button");
		ok.addStyleName("ebBtn");
		ok.addStyleName("ebBtn_color_darkBlue");
		
		ok.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Hides without marking the close as auto-closed, unlike a click outside the
				// dialog when auto-hide is on.
				hide();
			}
		});
		
		verticalPanel.add(ok);
		setWidget(verticalPanel);
	}
}
