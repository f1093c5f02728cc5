package com.sysavio.cms.portal.content.client.title.view.compare.report;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;
import com.sysavio.cms.portal.content.client.title.view.compare.I18nTitleCompareViewMessages;
import com.sysavio.cms.portal.content.client.title.view.compare.ITitleCompareViewController;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareView;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

/**
 * Title compare results view. It shows a summary label, the asset, file and metadata compare sections, and buttons
 * for switching between the difference and XML views or cancelling.
 */
public class TitleCompareReportView extends ResizableContainer {

	private ITitleCompareViewController controller;
	private boolean showXML;
	private final TitleCompareView parentView;

	private AssetCompareWidget assetWidget;
	private AssetCompareWidget fileWidget;
	private MetadataCompareWidget metadataWidget;
	private LabelWidget compareSummaryLabel;
	public HorizontalPanel buttonPanel;
	
	private static final I18nContentMessages MESSAGES = new I18nContentMessages();
	private static final String STYLE_NAME = "content-TitleCompareReportWidget";

	private static final String STYLE_SUMMARY_LABEL = "content-TitleCompareView-summaryLabel";
	private static final String STYLE_BUTTONS_PANEL = "content-TitleCompareView-buttonPanel";
	/**
	 * Sole constructor.
	 *
	 * @param parent parent title compare view
	 * @param controller controller for the title compare view
	 * @param showXML whether to show the button for the XML view
	 */
	public TitleCompareReportView(TitleCompareView parent, ITitleCompareViewController controller, boolean showXML) {
		// The content is a VerticalContainer, and initialize casts getContent() back to that type.
		super(new VerticalContainer(), null, null);
		this.parentView = parent;
		this.controller = controller;
		this.showXML = showXML;
		// set the offset height of the container
		setOffsetHeight(125);
		initialize();
	}
	
	public void setSummaryLabel(String summary){
		compareSummaryLabel.setText(summary);
	}
	
	/**
	 * Initialize style and controls enclosed in the panel component.
	 */
	private void initialize() {

		addStyleName(STYLE_NAME);
		VerticalContainer contents = (VerticalContainer)getContent();

		compareSummaryLabel = new LabelWidget();
		compareSummaryLabel.addStyleName(STYLE_SUMMARY_LABEL);

		contents.add(compareSummaryLabel);
		
		assetWidget = new AssetCompareWidget(this);
		contents.add(assetWidget);
		
		// The file widget is kept in a field of the base type; getFileCompareWidget returns it as
		// an AssetCompareWidget.
		fileWidget = new FileCompareWidget(this);
		contents.add(fileWidget);

		// The metadata section reads records from both flat tables, so it is created after them.
		metadataWidget = new MetadataCompareWidget(this);
		contents.add(metadataWidget);

		buttonPanel = createButtonsPanel();
		buttonPanel.addStyleName(STYLE_BUTTONS_PANEL);
		// The buttons go in the bottom area rather than the scrolling contents, so they stay
		// outside the compare sections.
		addBottomWidget(null, buttonPanel);
	}
	

	public HorizontalPanel createButtonsPanel(){
		HorizontalPanel panel = new HorizontalPanel();
		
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
		
		panel.add(showDiffButton);
		
		// The XML button sits between the differences button and the cancel button only when
		// showXML is set.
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
			panel.add(showXmlButton);
		}
		
		ButtonWidget cancelButton = new ButtonWidget();
		// The cancel label comes from the compare view messages here, while the XML view takes it
		// from the content messages.
		cancelButton.setText(getMessages().cancelButtonLabel());
		cancelButton.removeStyleName("gwt-Button");  //Remove naked look of buttons
		cancelButton.addStyleName("ebBtn");
		cancelButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				controller.onCancel();
			}
		});
		
		panel.add(cancelButton);
		
		return panel;
	}
	
	public LabelWidget getCompareSummaryLabel(){
		return compareSummaryLabel;
	}
	
	public HorizontalPanel getButtonPanel(){
		return buttonPanel;
	}
	
	/**
	 * Gets the input data for the view.
	 *
	 * @return title compare view input
	 */
	TitleCompareViewInput getInput() {
		return parentView.getInput();
	}

	/**
	 * Gets the wrapped Messages interface for internationalized messages.
	 *
	 * @return messages interface
	 */
	I18nTitleCompareViewMessages getMessages() {
		return parentView.getMessages();
	}

	public void refresh() {

		// do not update without data
		UITitleCompareData data = getInput().compareData;
		// With no compare data or no report nothing is refreshed and every section keeps its
		// current contents.
		if (data == null || data.getReport() == null) {
			return;
		}

		// Order matters: the asset and file tables must be refreshed before the metadata section
		// reads their records.
		assetWidget.refresh();
		fileWidget.refresh();
		metadataWidget.refresh();
	}

	/**
	 * Gets a reference to the top-level asset compare widget for non-file assets.
	 *
	 * @return asset compare widget
	 */
	AssetCompareWidget getAssetCompareWidget() {
		return assetWidget;
	}

	/**
	 * Gets a reference to the top-level asset compare widget for file assets.
	 *
	 * @return asset compare widget for file assets
	 */
	AssetCompareWidget getFileCompareWidget() {
		return fileWidget;
	}

	/**
	 * Gets a reference to the metadata compare widget.
	 *
	 * @return metadata compare widget
	 */
	MetadataCompareWidget getMetadataCompareWidget() {
		return metadataWidget;
	}
}
