/*
 * Shows one title image at a fixed 75 by 75 pixel size next to a reset button, both laid out from
 * a UiBinder template and bound to the titleImage and resetButton fields. The image starts at the
 * no-image placeholder. setImageUrl swaps in another URL, and the reset button or reset() puts the
 * placeholder back.
 */
package com.sysavio.cms.portal.content.client.title.view.keyframes;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;

/**
 * Widget for managing Title generated keyframes
 */
public class TitleImageWidget extends Composite {
	private static MyUiBinder uiBinder = GWT.create(MyUiBinder.class);
	
	interface MyUiBinder extends UiBinder<Widget, TitleImageWidget> {}

	private static I18nContentMessages messages = new I18nContentMessages();
	private static final String DEFAULT_IMAGE_URL = "cms_contentmgmt_ui/resources/images/no_image.jpg";
	
	@UiField 	
	Image titleImage;
	@UiField
	Button resetButton;
	
	public TitleImageWidget(){		
		// The UiField members are only filled once createAndBindUi returns, so the sizing, reset
		// and button styling must come after this call.
		initWidget(uiBinder.createAndBindUi(this));
		//TODO: add css style for width and height
		titleImage.setWidth("75px");
		titleImage.setHeight("75px");
		reset();
		resetButton.setText(messages.buttonReset());
		resetButton.removeStyleName("gwt-Button");
		resetButton.addStyleName("ebBtn");
		resetButton.addStyleName("rollback_button_icon");
	}
	
	/**
	 * UiBinder binds this to clicks on the template's resetButton; it only restores the
	 * placeholder image.
	 */
	@UiHandler("resetButton")
	public void onClick(ClickEvent ev){
		reset();
	}
	
	public void reset() {
		setImageUrl(DEFAULT_IMAGE_URL);	
	}
	
	public void setImageUrl(String url){
		titleImage.setUrl(url);
	}
		
	public String getImageUrl(){
		return titleImage.getUrl();
	}
	
	public Image getTitleImage() {
		return titleImage;
	}
	
	/**
	 * Returns the placeholder path without needing an instance of the widget.
	 */
	public static String getDefaultImageUrl(){
		return DEFAULT_IMAGE_URL;	
	}
	
}
