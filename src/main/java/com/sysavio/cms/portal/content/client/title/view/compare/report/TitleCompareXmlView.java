/*
 * Builds the XML comparison screen as a vertical stack: a summary label, an XML diff widget
 * created from the parent compare view, and a button row whose clicks go straight to the
 * controller. The summary text and XML content are supplied later through setSummaryLabel and
 * showXmlView, and removeResizeHandler detaches the window registration that the XML widget
 * exposes.
 */
package com.sysavio.cms.portal.content.client.title.view.compare.report;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareXmlData;
import com.sysavio.cms.portal.content.client.title.view.compare.ITitleCompareViewController;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareView;
import com.sysavio.cms.portal.content.client.title.view.compare.preview.TitleCompareXmlWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;

public class TitleCompareXmlView extends VerticalPanel {

	private static final String STYLE_SUMMARY_LABEL = "content-TitleCompareView-summaryLabel";

	private LabelWidget compareSummaryLabel;
	private TitleCompareXmlWidget xmlWidget;
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();

	/**
	 * The order of the add calls fixes the layout from top to bottom: label, XML widget, buttons.
	 * showXML is used only when building the button row.
	 */
	public TitleCompareXmlView(TitleCompareView view, final ITitleCompareViewController controller, boolean showXML){
		compareSummaryLabel = new LabelWidget();
		compareSummaryLabel.addStyleName(STYLE_SUMMARY_LABEL);

		add(compareSummaryLabel);
		
		// add the XML diff view widget
		xmlWidget = new TitleCompareXmlWidget(view);
		add(xmlWidget);
		
		HorizontalPanel buttonPanel = createButtonPanel(controller, showXML);
		add(buttonPanel);
	}
	
	/**
	 * controller is final because the anonymous click handlers capture it. The differences and
	 * cancel buttons are always added. The XML button is added only when showXML is true, and it
	 * then sits between them.
	 */
	private HorizontalPanel createButtonPanel(final ITitleCompareViewController controller, boolean showXML) {
		HorizontalPanel buttonPanel = new HorizontalPanel();
		buttonPanel.addStyleName("cms_button_container");
		
		// show differences button
		ButtonWidget showDiffButton = new ButtonWidget(MESSAGES.buttonShowDiff());
		showDiffButton.removeStyleName("gwt-Button");  //Remove naked look of buttons
		showDiffButton.addStyleName("ebBtn");
		showDiffButton.addStyleName("ebBtn_color_green");
		showDiffButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				controller.onShowDifferences();
			}
		});
		
		buttonPanel.add(showDiffButton);

		if(showXML) {
		
			ButtonWidget showXmlButton = new ButtonWidget(MESSAGES.buttonShowXml());
			showXmlButton.removeStyleName("gwt-Button");  //Remove naked look of buttons
			showXmlButton.addStyleName("ebBtn");
			showXmlButton.addStyleName("ebBtn_color_green");
			showXmlButton.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					controller.onShowXml();
				}
			});
			buttonPanel.add(showXmlButton);
		}
		
		ButtonWidget cancelButton = new ButtonWidget();
		// Unlike the report view, which takes its cancel text from the compare view messages, this
		// label comes from the static content messages bundle.
		cancelButton.setText(MESSAGES.buttonCancel());
		cancelButton.removeStyleName("gwt-Button");  //Remove naked look of buttons
		cancelButton.addStyleName("ebBtn");
		cancelButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				controller.onCancel();
			}
		});
		buttonPanel.add(cancelButton);
		
		return buttonPanel;

	}
	
	public void setSummaryLabel(String summary){
		compareSummaryLabel.setText(summary);
	}
	
	/**
	 * Both arguments are handed unchanged to the XML widget, which does the rendering.
	 */
	public void showXmlView(UITitleCompareXmlData preview, boolean isPreviewPopup){
		xmlWidget.showXmlView(preview, isPreviewPopup);
	}
	
	public void removeResizeHandler(){
		// This removes the handler registration returned by the XML widget's
		// getWindowRegistration, so that widget no longer gets window resize callbacks.
		xmlWidget.getWindowRegistration().removeHandler();
	}
}
